/*
 * Holds the fixed English text for FenvaLio error reports, mostly as pairs of a short message and
 * a longer details text. A short message either stands alone or ends in a separator such as ": "
 * or a trailing space, so the caller can concatenate the specific value right after it: a file
 * name, a UUID, a container_type_id or an exception's own message. Details texts describe the
 * likely cause and what to check. All members are public static final Strings, and the private
 * constructor keeps other classes from creating instances.
 */
package fenvalio;

/**
 * This class is for defining the error messages
 *
 * @version 1.2.1.1
 */
public class ErrorMessages
{
   private final String ErrorMessages_java_sourceCodeID = "$Id: @(#)50  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/ErrorMessages.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:58 $";
   /**
    * Private so that other classes cannot create instances; the messages are read only through the
    * static fields.
    */
   private ErrorMessages() { }

   /**
    * Part of the messages for AMException and AMServiceException.
   */
   public static final String NOT_INITIALIZED_SHORT_MSG =
      "Called without successful initialization.";
   /**
    * Pairs with NOT_INITIALIZED_SHORT_MSG and covers both cases the code treats alike:
    * initialize() never succeeded, or shutdown() was called afterwards and left the service
    * uninitialized again.
    */
   public static final String NOT_INITIALIZED_DETAILS =
      "Before the FenvaLio can be used, the initialize() method has to " +
      "be called. Other possible you called the shutdown() method, which leaves the " +
      "service in an uninitialized state";


   /**
    * Stands alone with no separator, so nothing is appended to it; the same holds for the
    * app_context variant below.
    */
   public static final String CRED_NOT_PASSED_INPUT_TESTS_SHORT_MSG =
      "Credential didn't pass all input tests";


   public static final String APP_CONTEXT_NOT_PASSED_INPUT_TESTS_SHORT_MSG =
      "App_context didn't pass all input tests";
   /**
    * These messages are for AMExceptions related to Sessions. They will be appended
    * by the concerned UUID.
   */
   public static final String WAIT_ENTRY_UUID_CONFLICT_SHORT_MSG =
      " entered SessionTable's wait_list: thread already runs a Session for UUID: ";
   /**
    * Like WAIT_ENTRY_UUID_CONFLICT_SHORT_MSG, begins with a space so it can follow a thread's name
    * and ends with ": " so the UUID can follow it.
    */
   public static final String WAIT_LEAVE_UUID_CONFLICT_SHORT_MSG =
      " leaved wait_list. Creates a Session for UUID: ";

   /**
    * Ends with "UUID " and not a colon, so the UUID that is appended reads as the end of the
    * sentence.
    */
   public static final String CONTAINER_ID_NOT_FOUND_SHORT_MSG =
      "One or more container_type_ids requested for UUID ";
   /**
    * Details for the case where a requested container_type_id has no entry in the
    * ContainerDescriptorTable; points at an outdated table as the likely cause.
    */
   public static final String CONTAINER_ID_NOT_FOUND_DETAILS =
      "One or more container_type_ids given in the app_context parameter aren't found in " +
      "the ContainerDescriptorTable. It's possible that the ContainerDescriptorTable used " +
      "by the FenvaLio isn't up to date. Check whether the table contains " +
      "the container_type_ids that were requested.";


    /**
     * The client messages share one shape: a fixed lead-in ending in ": " that is followed by the
     * failing clients or their errors.
     */
    public static final String CLIENT_INIT_FAILED_SHORT_MSG =
      "Initialisation of one or more clients failed: ";


   public static final String CLIENT_RUN_FAILED_SHORT_MSG =
      "Run of one or more clients failed: ";


   public static final String CLIENT_SHUTDOWN_FAILED_SHORT_MSG =
      "Shutdown of one or more clients failed: ";


   /**
    * Unlike the run failure above, this covers clients that ran but returned fewer containers than
    * were requested of them.
    */
   public static final String CONTAINERS_NOT_RETRIEVED_SHORT_MSG =
      "One or more clients couldn't retrieve all containers requested: ";



   /**
    * Each I/O message ends in "Filename: " so the path that could not be read follows it; the
    * matching details text lists existence, permissions and search path as checks.
    */
   public static final String CONFIG_IO_SHORT_MSG =
      "Configuration couldn't be read. Filename: ";
   public static final String CONFIG_IO_DETAILS =
      "The configuration file couldn't be opened or read. Possible solutions: check the " +
      "existence of the file, the file permissions and whether the file is in the programs " +
      "search path.";


   /**
    * Ends in ": " so the caught RuntimeException's message can be appended; this message has no
    * details partner.
    */
   public static final String LOG_INIT_FAILED_SHORT_MSG =
      "LogManager couldn't get initialized. Catched RuntimeException, saying: ";


   /**
    * Kept apart from KEY_STORE_IO_SHORT_MSG: this one is for a KeyStoreException, where the file
    * was found but its content could not be used, and the other is for a file that could not be
    * opened or read.
    */
   public static final String KEY_STORE_SHORT_MSG =
      "KeyStore isn't correct. Catched KeyStoreException, saying: ";
   public static final String KEY_STORE_DETAILS =
      "The key store serialized to disk can't be read for key store specific reasons. In " +
      "most cases the cause is an cryptographic problem and not an I/O problem. Possible " +
      "causes are for instance: a root certificate needed isn't installed, an algorithm " +
      "necessary to decrypt the key store isn't available.";

   /**
    * I/O counterpart of the key store message; the file name is appended.
    */
   public static final String KEY_STORE_IO_SHORT_MSG =
      "Key store couldn't be read. Filename: ";
   public static final String KEY_STORE_IO_DETAILS =
      "The key store file couldn't be opened or read. Possible solutions: check the " +
      "existence of the file, the file permissions and whether the file is in the programs " +
      "search path.";


   /**
    * The ProviderTable has three failure stages, each with its own pair: reading the file, parsing
    * its XML, and turning parsed elements into providers.
    */
   public static final String PROVIDER_TABLE_IO_SHORT_MSG =
      "The ProviderTable couldn't be read. Filename: ";
   public static final String PROVIDER_TABLE_IO_DETAILS =
      "The ProviderTable file couldn't be opened or read. Possible solutions: check the " +
      "existence of the file, the file permissions and whether the file is in the programs " +
      "search path.";


   /**
    * Used when the XML itself is malformed; the JDOMException's message is appended after ": ".
    */
   public static final String PROVIDER_TABLE_JDOM_SHORT_MSG =
      "Couldn't parse serialized ProviderTable. Catched JDOMException, saying: ";
   public static final String PROVIDER_TABLE_JDOM_DETAILS =
      "The ProviderTable's XML statements couldn't get parsed. Check the table's syntax. " +
      "Possible reasons are for instance an XML element opened is matched by an closed, an " +
      "XML element name that contains characters not allowed or a namespace statement that " +
      "with malformed URL.";

   /**
    * Used when the XML parses but an element cannot become a provider, such as a wrong element
    * name, a malformed URL or a missing provider_id.
    */
   public static final String PROVIDER_TABLE_INPUT_SHORT_MSG =
      "The ProviderTable couldn't get generated out of its XML description";
   public static final String PROVIDER_TABLE_INPUT_DETAILS =
      "The ProviderTable contains malformed statements, which don't allow an XML element is " +
      "converted to a AMWebARSProvider. Possible reasons are for instance that the root element" +
      " and provider element names are wrong, the provider's URL is malformed or that the " +
      "provider_id isn't set.";


   /**
    * Same three-stage scheme as the ProviderTable: read, parse, convert, here for the
    * ContainerDescriptorTable.
    */
   public static final String DESCRIPTOR_TABLE_IO_SHORT_MSG =
      "The ContainerDescriptorTable couldn't be read. Filename: ";
   public static final String DESCRIPTOR_TABLE_IO_DETAILS =
      "The ContainerDescriptorTable file couldn't be opened or read. Possible solutions: " +
      "check the existence of the file, the file permissions and whether the file is in the " +
      "programs search path.";


   /**
    * The parser's message is appended after ": ".
    */
   public static final String DESCRIPTOR_TABLE_JDOM_SHORT_MSG =
      "Couldn't parse serialized ContainerDescriptorTable. Catched JDOMException, saying: ";
   public static final String DESCRIPTOR_TABLE_JDOM_DETAILS =
      "The ContainerDescriptorTable's XML statements couldn't get parsed. Check the table's " +
      "syntax. Possible reasons are for instance an XML element opened is matched by an closed, " +
      "an XML element name that contains characters not allowed or a namespace statement that " +
      "with malformed URL.";


   /**
    * Details say a descriptor needs container_name, protocol_id and provider_id to be set.
    */
   public static final String DESCRIPTOR_TABLE_INPUT_SHORT_MSG =
      "The AMWebARSContainerTable couldn't get generated out of its XML description";
   public static final String DESCRIPTOR_TABLE_INPUT_DETAILS =
      "The ContainerDescriptorTable contains malformed statements, which don't allow an XML " +
      "element is converted to a AMWebARSContainerDescriptor. Possible reasons are for " +
      "instance that the root element and descriptor element names are wrong, or" +
      "that the container_name, the protocol_id or provider_id of a " +
      "AMWebARSContainerDescriptor aren't set.";


   /**
    * Cross-reference checks between the tables come in pairs: a provider_id or protocol_id that is
    * set but has no match in its table, and one that is null. In each case the descriptor's
    * container_type_id is appended.
    */
   public static final String PROVIDER_ID_MISSING_SHORT_MSG =
      "A container descriptor names an invalid provider_id. Descriptor's container_type_id : ";
   public static final String PROVIDER_ID_MISSING_DETAILS =
      "The ProviderTable doesn't contain a Provider for the provider_id named in a " +
      "AMWebARSContainerDescriptor. Check the ContainerDescriptor and the ProviderTable for " +
      "misspelled provider_ids and the ProviderTable for missing Providers.";

   /**
    * Null case of the provider_id check, kept separate from the unmatched case above.
    */
   public static final String PROVIDER_ID_NULL_SHORT_MSG =
      "The container's provider_id is null. Descriptor's container_type_id : ";
   public static final String PROVIDER_ID_NULL_DETAILS =
      "The AMWebARSContainerDescriptor hasn't a provider_id. The provider_id is needed to " +
      "generate a client for the container retrieval. It's required, that the provider_id is " +
      "set.";


   /**
    * Protocol counterpart of the provider_id checks, looked up in the ProtocolTable.
    */
   public static final String PROTOCOL_ID_MISSING_SHORT_MSG =
      "A container descriptor names an invalid protocol_id. Descriptor's container_type_id : ";
   public static final String PROTOCOL_ID_MISSING_DETAILS =
      "The ProtocolTable doesn't contain a AMWebARSProtocol for the protocol_id named in a " +
      "AMWebARSContainerDescriptor. Check the ContainerDescriptor and the ProtocolTable for " +
      "misspelled protocol_ids.";

   /**
    * Null case of the protocol_id check.
    */
   public static final String PROTOCOL_ID_NULL_SHORT_MSG =
      "The container's protocol_id is null. Descriptor's container_type_id : ";
   public static final String PROTOCOL_ID_NULL_DETAILS =
      "The AMWebARSContainerDescriptor hasn't a protocol_id. The protocol_id is needed to " +
      "generate a client for the container retrieval. It's required, that the protocol_id is " +
      "set.";


   /**
    * Ends in ": " for the ProtocolLoadException's message; no details text goes with it.
    */
   public static final String PROTOCOL_LOAD_FAILURE_SHORT_MSG =
      "One or more of the Protocol modules specified in the configuration file could not " +
      "be dynamically loaded.  Caught ProtocolLoadException, saying: ";


   /**
    * The descriptors being removed are listed after ": ".
    */
   public static final String REMOVE_DESCRIPTORS_INVALID_CROSS_REFERENCES_SHORT_MSG =
      "One or more AMWebARSContainerDescriptors have to be removed from the " +
      "ContainerDescriptorTable because of invalid cross references: ";


   /**
    * The MalformedURLException's message follows ": "; covers URLs taken from either the
    * app_context or the credential.
    */
   public static final String MALFORMED_URL_SHORT_MSG =
      "One of the URLs of the app_context or credential couldn't get parsed. Catched " +
      "MalformedURLException, saying: ";
   /**
    * Gives two causes for a URL that will not parse: it breaks the usual syntax, or no protocol
    * handler exists for its scheme, as with https when SSL support is missing.
    */
   public static final String MALFORMED_URL_DETAILS =
      "Possible reasons: Either URL given isn't conform to common standards or Java doesn't " +
      "support the URL's protocol. The last case often happens if SSL and https support isn't " +
      "installed. Check whether you have JSSE installed and whether a protocol handler for " +
      "https is set (for instance by the parameter -Djava.protocol.handler.pkgs=com.sun.net." +
      "ssl.internal.www.protocol to the Java Virtual Machine.";


   /**
    * Pairs with an index overflow when the number of sessions or clients exceeds a configured
    * maximum; the details note that both are unlimited by default.
    */
   public static final String INDEX_OUT_OF_BOUNDS_SHORT_MSG =
      "Too much sessions or clients were allocated.";
   public static final String INDEX_OUT_OF_BOUNDS_DETAILS =
      "The number of sessions or number of clients exceeded the defined maxima. Check whether " +
      "their number is set to be limited. As default numbers of both can grow without limit.";


   /**
    * The NoSuchElementException's message is appended; details blame tables that disagree with
    * each other.
    */
   public static final String NO_SUCH_ELEMENT_SHORT_MSG =
      "A element of the tables wasn't found and expected to be there. Catched a " +
      "NoSuchElementException, saying: ";
   public static final String NO_SUCH_ELEMENT_DETAILS =
      "Occurs, if an element of a table is expected to be present and not found. For " +
      "instance if you are looking for a special AMWebARSContainerDescriptor in the " +
      "ContainerDescriptorTable and it isn't present. The cause for this could be a " +
      "inconsistency between the different tables." ;

   /**
    * Details name two triggers: running a client or protocol before it is initialized, and adding
    * a descriptor to a client with a different provider_id or protocol_id.
    */
   public static final String UNSUPPORTED_OP_SHORT_MSG =
      "A operation was called that isn't supported by the service.";
   public static final String UNSUPPORTED_OP_DETAILS =
      "Occurs if you try to use a client or protocol's run() method uninitialized " +
      "or if you try to add a descriptor to a client that doesn't support this descriptor " +
      "(that means that the client has a different provider_id or protocol_id).";


   /**
    * Details list the types that get cloned (AMWebARSProtocol, AMWebARSClient, Session) and name a
    * new protocol without Cloneable as the usual cause.
    */
   public static final String CLONE_NOT_SUPPORTED_SHORT_MSG =
      "Could't clone the a protocols prototype. Catched CloneNotsupportedException, saying: ";
   public static final String CLONE_NOT_SUPPORTED_DETAILS =
      "Will occur, if a element is to be cloned (copied) and isn't cloneable. The following " +
      "object types are cloned: AMWebARSProtocol, AMWebARSClient, Session. All classes " +
      "that use PoolManager pattern have to be cloneable. It's likely that a new AMWebARSProtocol " +
      "was added which doesn't implement the Cloneable interface.";


   /**
    * The last three pairs cover exceptions no earlier handler took: NullPointerException, any
    * other RuntimeException, and finally any Exception; each short message ends in ": " for the
    * exception's text.
    */
   public static final String NULL_POINTER_SHORT_MSG =
      "Unexpected NullPointerException. Saying: ";
   public static final String NULL_POINTER_DETAILS =
      "Will happen, if an method is called on the value null as object or " +
      "with null as parameter where it's forbidden to use it that way." +
      "Please report this to support@service.example";


   public static final String RUNTIME_SHORT_MSG =
      "UNEXPECTED RUNTIME EXCEPTION, saying: ";
   public static final String RUNTIME_DETAILS =
      "An unexpected runtime exception is catched. This might be an real serious " +
      "failure, because this exception throw wasn't considered at implementation " +
      "time. A possible reason could be that the service was extended without " +
      "considering new exceptions. Please report this error to support@service.example";


   public static final String GENERAL_EX_SHORT_MSG =
      "UNEXPECTED EXCEPTION, saying: ";
   /**
    * Per its own text, reaching this case means an exception got past the more specific handlers,
    * since runtime exceptions were meant to be caught already.
    */
   public static final String GENERAL_EX_DETAILS =
      "Shouldn't happen at all: Exceptions are detected at compile time. " +
      "The runtime exceptions were catched before." +
      "Please report this error to support@service.example";


}
