package fenvalio.protocol;

import fenvalio.container.AMWebARSContainer;
import fenvalio.container.AMWebARSContainerDescriptor;
import fenvalio.protocol.status.ProtocolInitException;
import fenvalio.protocol.status.ProtocolInitStatus;
import fenvalio.protocol.status.ProtocolRunException;
import fenvalio.protocol.status.ProtocolRunStatus;
import fenvalio.protocol.status.ProtocolShutdownStatus;
import fenvalio.support.SharedSaxBuilder;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

import sun.io.MalformedInputException;

/**
 * The FileReaderProtocol class implements the File Reader data
 * retrieval protocol. The containers are read from the file named
 * by CONTAINER_DB_FILENAME.
 *
 * This protocol does not need specific authenticaton methods.
 *
 * 
 */
public class FileReaderProtocol extends FixedProviderProtocol {

	// ------------------------- class variable ---------------------------

	private final String FileReaderProtocol_java_sourceCodeID = "$Id: @(#)39  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/protocol/FileReaderProtocol.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:53 $";


	private static final String NAMESPACE_FEATURE_NAME = "http://xml.org/sax/features/namespaces";


	/**
	 * The name of the file containing the ACL Containers.
	 */
	public static final String CONTAINER_DB_FILENAME = "ContainerDatabase.xml";


	/**
	 * Separates the subject UUID from the container type ID in the
	 * keys of the _containers hashtable.
	 */
	public static final String KEY_DELIMETER = "__//__";


	private static final boolean DUMP_REFERENCES = true;

	// ------------------------- class instance variables -----------------


	/** Input stream containinig the container definition data. */
	private static BufferedInputStream _input_stream;


	/**
	 * This hashtable keeps track of all the AMWebARSContainer instances that
	 * were created by this File reader protocol.
	 */
	private static final Hashtable _containers = new Hashtable();


	/**
	 * A simple StringBuffer used by the generateKey method in a
	 * synchronized way.
	 */
	private static final StringBuffer _key_buffer = new StringBuffer(512);


	/**
	 * Static and shared by all instances, like _containers, so one failed load makes every
	 * instance retry in initialize.
	 */
	private static boolean _successfully_loaded;


	// ------------------------- constructors -----------------------------


	/**
	 * Constructor taking the protocol identifier.
	 */
	public FileReaderProtocol(String protocol_id) {

		// Every construction reloads the file into the shared table. Entries with a key already
		// present are replaced, and none are removed.
		super(protocol_id);

		// sets the capacity of the StringBuffer
		_key_buffer.ensureCapacity(512);

		// it's necessary to create the hashtable containing all the
		// containers
		try {
			// A relative name, so FileInputStream resolves it against the JVM working directory.
			final String file_path = CONTAINER_DB_FILENAME;
			_input_stream = new BufferedInputStream(new FileInputStream(file_path));

			try {
				// the hashtable is filled
				load(_input_stream);
			} finally {
				// the file must be closed
				_input_stream.close();
			}

			_successfully_loaded = true;

		} catch(Exception excpt) {
			// A failure here is silent; initialize repeats the load and reports the error.
			_successfully_loaded = false;
			// no loggable
		} // end


	} // end constructor FileReaderProtocol


	// ---------------------- public methods ------------------------------

	// since we have already loaded the container, we need to
	// initialize only if the initial loading failed.
	public ProtocolInitStatus initialize() {

		try {

			// The file is read again when the earlier load failed or produced no containers.
			// Otherwise the shared table is reused as it is.
			if(!_successfully_loaded || _containers.isEmpty()) {
				final String file_path = CONTAINER_DB_FILENAME;
				_input_stream = new BufferedInputStream(new FileInputStream(file_path));

				try {
					// the hashtable is filled
					load(_input_stream);
				} finally {
					// the file must be closed
					_input_stream.close();
				}
			} // end if

			_initialized = true;

			return PROTOCOL_INIT_SUCCESS;

		} catch(java.io.FileNotFoundException exc1) {

			// FileNotFoundException is a subclass of IOException, so its catch must come first or
			// it cannot be reached.
			exc1.printStackTrace();

			_initialized = false;
			return new ProtocolInitException(exc1);

		} catch(java.io.IOException exc2) {

			// MalformedInputException is an IOException, so load failures caused by it also end
			// here. Runtime exceptions from parsing propagate out of initialize.
			exc2.printStackTrace();
			_initialized = false;
			return new ProtocolInitException(exc2);

		} catch(org.jdom.JDOMException exc3) {

			exc3.printStackTrace();
			_initialized = false;
			return new ProtocolInitException(exc3);

		} // end try

	} // end initialize


	public ProtocolRunStatus run() {

		if(!isInitialized()) {
			return new ProtocolRunException(new UnsupportedOperationException("Protocol not initialized correctly."));
		}

		AMWebARSContainer el;
		AMWebARSContainerDescriptor desc;
		// A client must be set before run, or getClient() is null here.
		final Iterator it = getClient().elements();
		String key;

		// iterates on the descriptors requested by the client
		while(it.hasNext()) {
			desc = (AMWebARSContainerDescriptor)it.next();
			// One subject UUID applies to every descriptor of this client, so only the type ID
			// varies per key.
			key = generateKey(getClient().getSubject().getUUID(), desc.getContainerTypeID());

			// When a descriptor has no match it stays in the client's collection. run still
			// reports success, even if nothing was found.
			if((el = (AMWebARSContainer)_containers.get(key)) != null) {
				getClient().addContainer(el);
				// the descriptor has been satisfied
				it.remove();
			} // end if

		} // end while
		return PROTOCOL_RUN_SUCCESS;

	} // end run


	/**
	 * Only the flag is cleared. The loaded table stays, so a later initialize skips the reload
	 * while it is non-empty.
	 */
	public ProtocolShutdownStatus shutdown() {
		// nothing to do
		_initialized = false;
		return PROTOCOL_SHUTDOWN_SUCCESS;
	} // end shutdown


	public AMWebARSProtocolMemento generateMemento() {
		return null;
	} // end generateMemento


	public void setMemento(AMWebARSProtocolMemento memento) {
		return;
	} // end setMemento



	// ---------------------- private methods ------------------------


	/**
	 * Fills the _containers hashtable from the XML data read from
	 * the given stream.
	 */
	private void load(InputStream in) throws IOException, JDOMException, MalformedInputException {

		// Parsing goes through the builder instance that SharedSaxBuilder.getInstance returns.
		fromXML(SharedSaxBuilder.getInstance().build(in));
	} // end load


	/**
	 * Fills the _containers hashtable with all the
	 * AMWebARSContainer information contained in the
	 * xml_container_database XML structure.
	 */
	private void fromXML(Document xml_container_database)
			throws MalformedInputException {

		// A null document fails here.
		if(xml_container_database == null) {
			throw new NullPointerException(
				"The xml_container_database given as parameter to " +
				"the fromXML() method is null");
		} // end if

		// goes though the Containers list
		Iterator containers_list = xml_container_database
			.getRootElement()
			.getChildren()
			.iterator();

		AMWebARSContainer container;
		Element xml_container;

		// fills the hashtable with the information
		while(containers_list.hasNext()) {

			// Each child of the root is a wrapper; only its first child is parsed as a container,
			// and any further children are ignored.
			xml_container = (Element)containers_list.next();

			// A wrapper with no child elements throws IndexOutOfBoundsException, which ends the
			// load. Containers put in the table before it stay there.
			container = new AMWebARSContainer((Element)xml_container
					.getChildren()
					.get(0));

			// Duplicate subject UUID and type ID pairs keep only the last container read.
			_containers.put(
				generateKey(
					container.getSubject().getUUID(),
					container.getContainerTypeID()),
				container);

		} // end while

	} // end fromXML


	/**
	 * Generates an unique key used in the map.
	 */
	private static final String generateKey(String container_uuid, String container_type_id) {
		// Example: UUID "u1" and type "t2" give "u1__//__t2". Keys stay distinct only while
		// neither part contains the delimiter. A null part appends the text "null".
		String result;
		// a shared StringBuffer avoids memory reallocations;
		// access to it is synchronized
		synchronized(_key_buffer) {
			// reset the string buffer by removing all chars from it
			_key_buffer.delete(0, _key_buffer.length());

			// appends the uuid
			_key_buffer.append(container_uuid);
			// The buffer is static and shared by every instance and thread, so building the key
			// and reading it must happen under the same lock.
			_key_buffer.append(KEY_DELIMETER);
			_key_buffer.append(container_type_id);
			// set the result object to the String representation
			// of the StringBuffer
			result = _key_buffer.toString();
		} // end synchronized
		return result;
	} // end generateKey


}
// end FileReaderProtocol class
