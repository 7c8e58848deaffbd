/*
 * Checks offline the configuration, the ProviderTable, the ProtocolTable and the
 * ContainerDescriptorTable, and prints its findings to standard output. main runs the steps in a
 * fixed order, because each one reads singleton state filled by the one before. The Configuration
 * is loaded and its keys are matched against the constants of ConfigKeys. The table filenames are
 * then read from it, the two tables are loaded, the protocols are initialized, and each descriptor
 * is checked for well-formed fields and for provider and protocol ids that exist. The load methods
 * end the process with status 1 on any failure, while the checks return false and let the later
 * steps run, so the final summary shows every check.
 */
package fenvalio.tools;

import fenvalio.configuration.ConfigKeys;
import fenvalio.configuration.Configuration;
import fenvalio.container.AMWebARSContainerDescriptor;
import fenvalio.container.ContainerDescriptorTable;
import fenvalio.container.ContainerTypeID;
import fenvalio.protocol.ProtocolTable;
import fenvalio.protocol.status.ProtocolLoadException;
import fenvalio.provider.ProviderTable;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.security.KeyStoreException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdom.JDOMException;

import sun.io.MalformedInputException;

/**
 * This class provides an offline table verification feature.
 *  
 */
public class TableVerifier
{
    private final String sourceCodeID = "$Id: @(#)49  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/tools/TableVerifier.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:57 $";

    /**
     * Line separator used to build every console message; it is a fixed "\n" whatever the
     * platform's separator is.
     */
    private static final String NL = "\n";

    /**
     * Prefix for every IOException report; its leading NL puts the exception text on a fresh line
     * after the filename.
     */
    private static final String CATCHED_IO_EX = NL + "Catched IOException, saying: ";

    /**
     * Private and only ever read, so the longer hints appended to most error messages are always
     * printed; with false, only the first-line summaries and exception texts would remain.
     */
    private boolean _include_details = true;

    /**
     * Loads the serialized configuration from the disk.
     * 
     * @param config_filename filename of the configuration file
     * @return whether the configuration could get loaded
     */
    public boolean loadConfiguration(String config_filename)
    {
        // Opening, loading and closing share one try, so a missing file and a read error both land
        // in the same IOException handler.
        try
        {
            // The singleton is obtained before the file is opened, so it is created even when the
            // file can't be found.
            Configuration.getInstance(); // initialize the singleton
            BufferedInputStream configuration_inputstream = new BufferedInputStream(new FileInputStream(config_filename));

            // The configuration is read from the buffered file stream into the singleton.
            Configuration.getInstance().load(configuration_inputstream);
            // Closing is reached only after a successful load; the failure path ends the process
            // instead.
            configuration_inputstream.close();
        }
        catch (IOException e)
        {
            System.out.println("Configuration couldn't be read. Filename: " + config_filename + CATCHED_IO_EX + e.getMessage()
                + (_include_details ? NL + "The configuration file couldn't be opened or read. "
                    + "Possible solutions: check the existence of the file, " + "the file permissions"
                    + " and whether the file is in the programs search path." : ""));
            // Exiting here means loadConfiguration never returns false, and the key store below is
            // never tried against an unloaded configuration.
            System.exit(1);
        }

        // The key store is loaded only once the configuration has been read, since every failure
        // above has already ended the process.
        try
        {
            Configuration.getInstance().loadKeyStore();
        }
        catch (KeyStoreException e)
        {
            // KeyStoreException is handled apart from IOException because it reports a
            // cryptographic cause rather than a file that can't be read.
            System.out.println("KeyStore isn't correct. Catched KeyStoreException, saying: " + e.getMessage()
                + (_include_details ? NL + "The key store serialized to disk can't be read for key store specific reasons. In most cases the cause "
                    + "is an cryptographic problem and not an I/O problem. "
                    + "Possible causes are for instance: a root certificate needed "
                    + "isn't installed, an algorithm necessary to decrypt the key store " + "isn't available." : ""));
            System.exit(1);
        }
        catch (IOException e)
        {
            // The reported filename is the configuration's key_store_filename property, which is
            // null in the message if that key is absent.
            System.out.println("Key store couldn't be read. Filename: "
                + Configuration.getInstance().getProperty("key_store_filename") + CATCHED_IO_EX + e.getMessage()
                + (_include_details ? NL + "The key store file couldn't be opened or read. "
                    + "Possible solutions: check the existence of the file, the file permissions"
                    + " and whether the file is in the programs search path." : ""));
            System.exit(1);
        }

        // Reached only when both the configuration and the key store loaded, so the method in
        // effect returns true or does not return.
        return true;
    }

    /**
     * Loads the serialized ProviderTable from the disk.
     * 
     * @param providertable_filename filename of the ProviderTable
     * @return whether the ProviderTable could get loaded
     */
    public boolean loadProviderTable(String providertable_filename)
    {
        // Same pattern as loadConfiguration: obtain the singleton, load it from the file, close
        // the stream, and exit with status 1 on any error.
        try
        {
            ProviderTable.getInstance();
            BufferedInputStream provider_inputstream = new BufferedInputStream(new FileInputStream(providertable_filename));

            ProviderTable.getInstance().load(provider_inputstream);
            provider_inputstream.close();
        }
        catch (MalformedInputException e)
        {
            // This clause has to stay ahead of the IOException one, because
            // MalformedInputException is an IOException subclass and would otherwise be
            // unreachable and rejected by the compiler.
            System.out.println("The ProviderTable couldn't get generated out of its XML description" + e.getMessage()
                + (_include_details ? NL + "The ProviderTable contains malformed statements, which don't allow an "
                    + "XML element is converted to a AMWebARSProvider. Possible reasons are for instance " + "that the root element and provider element names are wrong,"
                    + " the provider's URL is malformed or that " + "the provider_id isn't set." : ""));
            System.exit(1);
        }
        catch (IOException e)
        {
            System.out.println("The ProviderTable couldn't be read. Filename: " + providertable_filename + CATCHED_IO_EX + e.getMessage()
                + (_include_details ? NL + "The ProviderTable file couldn't be opened or read. "
                    + "Possible solutions: check the existence of the file, the file permissions"
                    + " and whether the file is in the programs search path." : ""));
            System.exit(1);
        }
        catch (JDOMException e)
        {
            // A JDOMException means the file was read but is not well-formed XML, as opposed to
            // well-formed XML that doesn't map to providers.
            System.out.println("Couldn't parse serialized ProviderTable. Catched JDOMException, saying: " + e.getMessage()
                + (_include_details ? NL + "The ProviderTable's XML statements couldn't get parsed. Check the "
                    + "table's syntax. Possible reasons are for instance an XML element opened is matched by "
                    + "an closed, an XML element name that contains characters not allowed or a namespace " + "statement that with malformed URL." : ""));
            System.exit(1);
        }

        // Like the other load methods, this returns true or exits, so the "load ProviderTable"
        // summary row can only show OK.
        return true;
    }

    /**
     * Loads the serialized ContainerDescriptorTable from the disk.
     * 
     * @param descriptortable_filename filename of the
     *            ContainerDescriptorTable
     * @return whether the ContainerDescriptorTable could get loaded
     */
    public boolean loadContainerDescriptorTable(String descriptortable_filename)
    {
        // Same load pattern for the descriptor table; the checks and the cross-reference pass
        // afterward iterate over what this fills.
        try
        {
            ContainerDescriptorTable.getInstance();
            BufferedInputStream descriptortable_inputstream = new BufferedInputStream(new FileInputStream(descriptortable_filename));

            ContainerDescriptorTable.getInstance().load(descriptortable_inputstream);
            descriptortable_inputstream.close();
        }
        catch (MalformedInputException e)
        {
            // Kept ahead of the IOException clause for the same subclass reason as in
            // loadProviderTable.
            System.out.println("The AMWebARSContainerTable couldn't get generated out of its XML description" + e.getMessage()
                + (_include_details ? NL + "The ContainerDescriptorTable contains malformed "
                    + "statements, which don't allow an XML element is converted to a " + "AMWebARSContainerDescriptor. Possible reasons are for instance "
                    + "that the root element and descriptor element names are wrong, " + "orthat the container_name, the protocol_id or "
                    + "provider_id of a " + "AMWebARSContainerDescriptor" + " aren't set." : ""));
            System.exit(1);
        }
        catch (IOException e)
        {
            System.out.println("The ContainerDescriptorTable couldn't be read. Filename: " + descriptortable_filename + CATCHED_IO_EX 
                + e.getMessage()
                + (_include_details ? NL + "The ContainerDescriptorTable file couldn't be opened or read. "
                    + "Possible solutions: check the existence of the file, the file "
                    + "permissions and whether the file is in the programs search path." : ""));
            System.exit(1);
        }
        catch (JDOMException e)
        {
            // Parse failures of the descriptor file are reported apart from content that parses
            // but can't form descriptors.
            System.out.println("Couldn't parse serialized ContainerDescriptorTable. Catched JDOMException, saying: " + e.getMessage()
                + (_include_details ? NL + "The ContainerDescriptorTable's XML statements couldn't "
                    + "get parsed. Check the table's syntax. Possible reasons are for instance "
                    + "an XML element opened is matched by an closed, an XML element name that "
                    + "contains characters not allowed or a namespace statement that with malformed URL." : ""));
            System.exit(1);
        }

        return true;
    }

    /**
     * Initializes the protocols of the ProtocolTable.
     * 
     * @return whether the ProtocolTable was initialized
     */
    public boolean initProtocolTable()
    {
        // Unlike the load methods, a failure here returns false and lets main continue, so the
        // cross-reference check still runs against whatever protocols the ProtocolTable holds.
        try
        {
            ProtocolTable.getInstance().initProtocols();
        }
        catch (ProtocolLoadException e)
        {
            // Only the exception message is printed; this report never carries the detailed hint.
            System.out.println(NL + "One or more of the Protocol Modules could not be loaded.  The following Exception was thrown: "
                + e.getMessage());
            return false;
        }

        return true;
    }

    /**
     * Looks for rows in the ContainerDescriptorTable that don't contain valid
     * references to Providers or Protocols. If either the Provider or the
     * Protocol pointed to in the ContainerDescriptorTable doesn't exist, the
     * container is written out to STDOUT.
     * 
     * @return whether all ProviderIDs and ProtocolIDs of the
     *             ContainerDescriptorTable are valid
     */
    public boolean printWrongCrossReferences()
    {
        // An empty list means that every descriptor has an existing provider_id and protocol_id.
        List wrong_container_ids = null;
        if(!(wrong_container_ids = this.checkCrossReferences(new HashMap() /* container_type_id -> AMWebARSContainerDescriptor */)).isEmpty())
        {
            // The list prints through List.toString, e.g. "[ns:a, ns:b]". A descriptor with two
            // bad references appears twice, once for each.
            System.out.println(NL + "The AMWebARSContainerDescriptors with the following container_type_ids are invalid because of invalid "
                + "cross references to  non-existent provider_ids or protocol_ids: " + wrong_container_ids);
            return false;
        }
        return true;
    }

    /**
     * Walks every descriptor and tests its provider_id and protocol_id independently, adding the
     * container_type_id once for each failed test and printing one message per failure.
     */
    private List checkCrossReferences(Map /* container_type_id -> AMWebARSContainerDescriptor */container_descriptors)
    {
        List containers_with_invalid_crossrefs = new ArrayList();
        // Iterate over the ContainerDescriptorTable
        for (Enumeration containers = ContainerDescriptorTable.getInstance().elements(); containers.hasMoreElements();)
        {
            // The enumeration holds AMWebARSContainerDescriptor values, so the cast fails only if
            // the table holds something else.
            AMWebARSContainerDescriptor descriptor = (AMWebARSContainerDescriptor) containers.nextElement();
            // Check the descriptor's provider_id
            String provider_id = null;
            // A null provider_id counts as invalid too, so a descriptor can't pass just by
            // omitting the reference.
            if ((provider_id = descriptor.getProviderID()) != null)
            {
                // Matched against the ProviderTable loaded by loadProviderTable; an empty table
                // makes every non-null provider_id invalid.
                if (!ProviderTable.getInstance().containsProviderID(provider_id))
                {
                    containers_with_invalid_crossrefs.add(descriptor.getContainerTypeID());
                    // print problem
                    System.out.println("A container descriptor names an invalid provider_id. Descriptor's container_type_id : "
                        + descriptor.getContainerTypeID() + ", requested provider_id: " + descriptor.getProviderID()
                        + (_include_details ? NL + "The ProviderTable doesn't contain a Provider for the provider_id"
                            + " named in a AMWebARSContainerDescriptor. " + "Check the ContainerDescriptor and the ProviderTable "
                            + "for misspelled provider_ids and the ProviderTable for missing Providers." : ""));
                }
            }
            else
            // inconsistent state
            {
                // This message prints its explanation regardless of _include_details.
                containers_with_invalid_crossrefs.add(descriptor.getContainerTypeID());
                // print problem
                System.out.println("The container's provider_id is null. Descriptor's container_type_id : " + descriptor.getContainerTypeID() + NL
                    + "The AMWebARSContainerDescriptor hasn't a provider_id. The provider_id is needed "
                    + "to generate a client for the container retrieval. It's required, that the " + "provider_id is set.");
            }

            // The protocol test runs even after the provider test failed, so one descriptor can
            // add its id twice.
            String protocol_id = null;
            // Check the descriptor's protocol_id
            if ((protocol_id = descriptor.getProtocolID()) != null)
            {
                // Looked up in the ProtocolTable filled by initProtocolTable; if that step failed,
                // the lookup uses whatever the table holds.
                if (!ProtocolTable.getInstance().containsProtocolID(protocol_id))
                {
                    containers_with_invalid_crossrefs.add(descriptor.getContainerTypeID());
                    // print problem
                    System.out.println("A container descriptor names an invalid protocol_id. Descriptor's container_type_id : "
                        + descriptor.getContainerTypeID() + ", requested protocol_id: " + descriptor.getProtocolID()
                        + (_include_details ? NL + "The ProtocolTable doesn't contain a AMWebARSProtocol for the protocol_id named"
                            + " in a AMWebARSContainerDescriptor. " + "Check the ContainerDescriptor and the ProtocolTable for" + " misspelled protocol_ids."
                            : ""));
                }
            }
            else
            // inconsistent state
            {
                containers_with_invalid_crossrefs.add(descriptor.getContainerTypeID());
                // print problem
                System.out.println("The container's protocol_id is null. Descriptor's container_type_id : "
                    + descriptor.getContainerTypeID()
                    + (_include_details ? NL + "The AMWebARSContainerDescriptor hasn't a protocol_id. " 
                        + "The protocol_id is needed to generate a client for the container " 
                        + "retrieval. It's required, that the protocol_id is set." : ""));
            }
        }
        // The ids are in table enumeration order, with repeats when a descriptor has both
        // references wrong.
        return containers_with_invalid_crossrefs;
    }

    /**
     * Checks the ContainerDescriptorTable for invalid characters in the
     * container names, namespaces and protocol ids. Also checks the
     * ContainerDescriptorTable for malformed or unspecified container names,
     * namespaces, and protocol ids.
     * 
     * @return whether all rows of the ContainerDescriptorTable are valid
     */
    public boolean checkContainerDescriptors()
    {
        // Starts true and becomes false once any descriptor fails; it never turns back to true.
        boolean valid = true;
        for (Enumeration descriptors = ContainerDescriptorTable.getInstance().elements(); descriptors.hasMoreElements();)
        {
            AMWebARSContainerDescriptor cont_descriptor = (AMWebARSContainerDescriptor) descriptors.nextElement();
            // checkDescriptor is called before the && so it runs for every descriptor and prints
            // all problems; written as valid && check, the first failure would skip all later
            // checks.
            valid = this.checkDescriptor(cont_descriptor) && valid;
        }
        return valid;
    }

    /**
     * Runs every field check even after a failure, clearing valid once per problem and printing a
     * message for each, so one pass reports all of a descriptor's faults.
     */
    private boolean checkDescriptor(AMWebARSContainerDescriptor container_descriptor)
    {
        // The result is the conjunction of all checks below: name, namespace, type id, protocol_id
        // and provider_id.
        boolean valid = true;
        // container_name
        String container_name = container_descriptor.getContainerName();
        // A container name is required: null or "" fails immediately, while a non-empty name goes
        // on to the delimiter checks.
        if (container_name != null && !container_name.equals(""))
        {
            // container names must not contain the namespace
            // delimeter (":")
            if (container_name.indexOf(":") != -1)
            {
                // A ":" would break the namespace:container_name form of the type id; e.g. a name
                // "a:b" fails here.
                System.out.println("The container name of container descriptor " + container_descriptor.getContainerTypeID()
                    + " contains the namespace delimeter \"" + ":" + "\". Please choose another container name.");
                valid = false;
            }
            // container names must not contain the key component delimeter
            if (container_name.indexOf("__//__") != -1)
            {
                // "__//__" is refused because, as the message says, the FileReaderProtocol uses it
                // as a key delimiter.
                System.out.println("The container name of container descriptor " + container_descriptor.getContainerTypeID()
                    + " contains the key delimeter \"" + "__//__" + "\". This delimeter is used in "
                    + "the FileReaderProtocol. Please choose another container name.");
                valid = false;
            }
        }
        else
        {
            // Both a null name and an empty one fall into this branch and are reported the same
            // way.
            System.out.println("The container name of container descriptor " + container_descriptor.getContainerTypeID() + " is null or empty. "
                + "Please choose another container name.");
            valid = false;
        }

        // namespace; a null or empty namespace is allowed
        String namespace = container_descriptor.getNamespacePrefix();
        // The namespace is optional, so null or "" skips its checks without clearing valid.
        if (namespace != null && !namespace.equals(""))
        {
            // namespaces must not contain the namespace delimeter
            // (":")
            if (namespace.indexOf(":") != -1)
            {
                // The same ":" rule as for the name applies, since the namespace sits before the
                // delimiter in the type id.
                System.out.println("The namespace of container descriptor " + container_descriptor.getContainerTypeID()
                    + " contains the namespace delimeter \"" + ":" + "\". Please choose another namespace.");
                valid = false;
            }

            // namespaces must not contain the key component delimeter
            if (namespace.indexOf("__//__") != -1)
            {
                // The namespace is refused for the same FileReaderProtocol delimiter as the name.
                System.out.println("The namespace of container descriptor " + container_descriptor.getContainerTypeID()
                    + " contains the key delimeter \"" + "__//__" + "\". This delimeter is used in "
                    + "the FileReaderProtocol. Please choose another namespace.");
                valid = false;
            }
        }

        // The container_type_id has to match the combination of
        // namespace and container_name.
        if (!container_descriptor.getContainerTypeID().equalsIgnoreCase(ContainerTypeID.combineNameAndNamespace(container_name, namespace)))
        {
            // The message prints a null name or namespace as "null" inside the quotes.
            System.out.println("The container_type_id given for container descriptor " + container_descriptor.getContainerTypeID()
                + " isn't equal to the combination of " + " namespace and container_name. container_name=\"" + container_name + "\", namespace=\""
                + namespace + "\". The container_type_id should be: namespace + \"" + ":" + "\" + container_name");
            valid = false;
        }

        // protocol_id
        String protocol_id = container_descriptor.getProtocolID();
        // A protocol_id is required; unlike the cross-reference pass, this checks only its form
        // and not whether the protocol exists.
        if (protocol_id != null && !protocol_id.equals(""))
        {
            // protocol ids must not contain the key component delimeter
            if (protocol_id.indexOf("__//__") != -1)
            {
                // "__//__" is refused because, per the message, Sessions use it to build client
                // keys from these ids.
                System.out.println("The protocol_id of container descriptor " + container_descriptor.getContainerTypeID()
                    + " contains the key delimeter \"" + "__//__" + "\". This delimeter is used in "
                    + "the Sessions to generate keys for the different AMWebARSClients. "

                    + "Please choose another protocol_id.");
                valid = false;
            }
        }
        else
        {
            System.out.println("The protocol_id of container descriptor " + container_descriptor.getContainerTypeID() + " is null or empty. "
                + "Please choose a protocol_id for the descriptor.");
            // A null and an empty protocol_id are reported alike.
            valid = false;
        }

        // provider_id
        String provider_id = container_descriptor.getProviderID();
        // The same required-field and delimiter rules apply to the provider_id as to the
        // protocol_id.
        if (provider_id != null && !provider_id.equals(""))
        {
            // provider ids must not contain the key component delimeter
            if (provider_id.indexOf("__//__") != -1)
            {
                System.out.println("The provider_id of container descriptor " + container_descriptor.getContainerTypeID()

                    + " contains the key delimeter \"" + "__//__" + "\". This delimeter is used in "
                    + "the Sessions to generate keys for the different AMWebARSClients. "

                    + "Please choose another provider_id.");
                valid = false;
            }
        }
        else
        {
            System.out.println("The provider_id of container descriptor " + container_descriptor.getContainerTypeID() + " is null or empty. "
                + "Please choose a provider_id for the descriptor.");
            // A missing provider_id is also reported by the cross-reference pass, so it can appear
            // twice in the output.
            valid = false;
        }

        // True only if none of the branches above cleared it.
        return valid;
    }

    /**
     * Cached ConfigKeys class, filled on the first checkConfig call and reused by later calls.
     */
    private static Class configKeysClass;
    /**
     * Verifies the Configuration's contents. Each key of the Configuration
     * has to be the value of a constant declared in ConfigKeys.
     * 
     * @return whether the Configuration is correct
     */
    public boolean checkConfig()
    {
        // The try catches only IllegalAccessException from reading the constants; any other error
        // ends the check uncaught.
        try
        {
            boolean valid = true;
            // classForName turns ClassNotFoundException into NoClassDefFoundError, so the lookup
            // fits in this expression; a missing ConfigKeys ends the tool with an error rather
            // than a false result.
            // getFields returns only the public fields of ConfigKeys, its static String constants.
            Field[] fields = (configKeysClass == null ? (configKeysClass = classForName("fenvalio.configuration.ConfigKeys"))
                : configKeysClass).getFields();

            // Iterate over all configuration keys of the Configuration
            for (Enumeration keys = Configuration.getInstance().keys(); keys.hasMoreElements();)
            {
                // get the current key
                String current_key = (String) keys.nextElement();
                // protocol_module_load.N and protocol_module_id.N are known by their constant
                String compared_key = current_key.matches("(" + ConfigKeys.PROTOCOL_MODULE_LOAD_KEY + "|"
                    + ConfigKeys.PROTOCOL_MODULE_ID_KEY + ")\\.[0-9]+") ? current_key.substring(0, current_key.lastIndexOf('.')) : current_key;

                // search for current key in the constant declaration
                int i;
                // Linear search over every public ConfigKeys constant; with K keys and F constants
                // this makes up to K×F comparisons.
                for (i = 0; i < fields.length; i++)
                {
                    // get(null) reads the static constant. The match is case-sensitive.
                    if (compared_key.equals((String) fields[i].get(null)))
                        break;
                }
                // The index reaches fields.length only when the loop ran out without a break,
                // meaning no constant matched.
                if (i == fields.length)
                // fields.length means there was no pair found
                {
                    // The original key is printed, including any numeric suffix that was stripped
                    // for the comparison.
                    System.out.println("The configuration key \"" + current_key + "\" is unknown.");
                    // Checking goes on after an unknown key, so every unknown key is reported
                    // rather than only the first.
                    valid = false;
                }
            } // Iterate over all the loaded configuration keys

            // False if at least one key was unknown; a configuration with no keys passes.
            return valid;
        }
        catch (IllegalAccessException e)
        {
            // Reading a public static field with get(null) normally does not raise this, but if it
            // does, the stack trace is printed before exiting.
            e.printStackTrace();
            System.exit(1);
            // Needed only for the compiler, which does not treat System.exit as ending the method.
            return false;// never reached
        }
    }


    /**
     * Loads and checks the configuration and the tables and prints a summary.
     * 
     * @param args not used
     */
    public static void main(String[] args)
    {
        // One verifier carries the _include_details setting for all steps.
        TableVerifier table_verifier = new TableVerifier();

        // The config filename comes from the Configuration singleton itself, before any file has
        // been loaded into it.
        boolean loaded_conf = table_verifier.loadConfiguration(Configuration.getInstance().getConfigFilename());

        // The key check runs right after loading, while the configuration holds only what the file
        // provided.
        boolean corr_conf = table_verifier.checkConfig();

        // The table filenames come from the loaded configuration, which is why this must follow
        // loadConfiguration, with "ProviderTable.xml" as the fallback.
        String provider_config_filename = Configuration.getInstance().getProperty("provider_table_filename",
            "ProviderTable.xml");
        // Falls back to "ContainerDescriptorTable.xml" when descriptor_table_filename is not
        // configured.
        String descriptor_config_filename = Configuration.getInstance().getProperty("descriptor_table_filename", 
            "ContainerDescriptorTable.xml");

        // An unreadable provider file ends the process here, before any later step or the summary.
        boolean loaded_pro_tab = table_verifier.loadProviderTable(provider_config_filename);
        // Protocols are initialized before the descriptors are checked, because the
        // cross-reference pass looks up protocol_ids in this table.
        boolean inited_proto_tab = table_verifier.initProtocolTable();

        // Both descriptor checks below iterate over this table, so they must follow it.
        boolean loaded_cont_desc_tab = table_verifier.loadContainerDescriptorTable(descriptor_config_filename);

        // Checks the form of every field first, so form problems are printed before the existence
        // problems.
        boolean corr_cont_desc = table_verifier.checkContainerDescriptors();

        // The cross-reference pass needs all three tables in place, so it runs last.
        boolean no_wrong_cross_refs = table_verifier.printWrongCrossReferences();

        // Each label is padded to the same column so the OK/failed results line up; the load rows
        // can only read OK, since a failed load exits before reaching here.
        System.out.println(NL + "Configuration and tables were checked:" + NL + "load Configuration               " + (loaded_conf ? "OK" + NL : "failed" + NL)
            + "check Configuration              " + (corr_conf ? "OK" + NL : "failed" + NL) + "load ProviderTable               "
            + (loaded_pro_tab ? "OK" + NL : "failed" + NL) + "init ProtocolTable               " + (inited_proto_tab ? "OK" + NL : "failed" + NL)
            + "load ContainerDescriptorTable    " + (loaded_cont_desc_tab ? "OK" + NL : "failed" + NL) + "check ContainerDescriptors       "
            + (corr_cont_desc ? "OK" + NL : "failed" + NL) + "check cross references           " + (no_wrong_cross_refs ? "OK" + NL : "failed" + NL));
    }

    /**
     * Loads the class named <var>className</var>, throwing a
     * NoClassDefFoundError when it can't be found.
     */
    static Class classForName(String className)
    {
        // Turns the checked ClassNotFoundException into an Error, so the lookup can sit inside an
        // expression in checkConfig without a throws clause.
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException ex)
        {
            // Only the message is carried over, not the original exception as a cause, so the
            // stack trace shows the point where it was rethrown here.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
