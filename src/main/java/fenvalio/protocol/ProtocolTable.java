package fenvalio.protocol;

import fenvalio.configuration.Configuration;
import fenvalio.protocol.status.ProtocolLoadException;
import fenvalio.support.LoggingManager;
import fenvalio.support.SharedSaxBuilder;
import fenvalio.support.SharedXmlOutputter;


import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

import sun.io.MalformedInputException;

/**
 * The <code>ProtocolTable</code> is the table which contains all the
 * available <code>AMWebARSProtocol</code>s.
 *
 * The ProtocolTable has a private reference to a single instance of itself
 * It can only be accessed through the public method getInstance()
 * It cannot be cloned: the method clone() is overridden to throw a
 * CloneNotSupportedException.
 *  
 * @see fenvalio.protocol.AMWebARSProtocol
 */
public class ProtocolTable
{
    private final String ProtocolTable_java_sourceCodeID =
	"$Id: @(#)41  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/protocol/ProtocolTable.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:54 $";

    /**
     * The name of the root element of the serialized protocol table
     */
    public static final String PROTOCOL_TABLE_XML_NAME   = "ProtocolTable";

    private static AMWebARSProtocol loaded_protocol_module = null;

    /**
     * The single static instance of the ProtocolTable i.e. the table containing all the AMWebARSProtocols
     */
    private static ProtocolTable _instance = null;

    /**
     * The hashtable mapping between the protocol_id and the
     * prototype of the AMWebARSProtocol.
     */
    private Hashtable _protocols;

    /**
     * The protected constructor for class ProtocolTable
     */
    protected ProtocolTable() {
	// The table maps each protocol_id String to its prototype. Hashtable rejects null keys and
	// values, which is why every public method checks for null before reaching it.
	_protocols = new Hashtable();
    }

    /**
     * Access method for the ProtocolTable instance.
     *
     * @return The single instance of the ProtocolTable as a ProtocolTable object.
     */

    public static ProtocolTable getInstance() {
        // The table is created on the first call, and every later call returns that same object.
        if ( _instance == null ) {
            _instance = new ProtocolTable();
        }

        return _instance;
    }

    /**
     * The Object method clone() is overriden to protect the single instance of this class
     * from being cloned. Therefore, the method clone() will throw a CloneNotSupportedException.
     *
     * @return Nothing can be returned, a CloneNotSupportedException is thrown.
     */
    protected Object clone()
    throws CloneNotSupportedException {
	// This always throws, so the single table cannot be duplicated through clone. A subclass that
	// overrides clone must keep this behaviour.
	throw new CloneNotSupportedException();
    }

    /**
     * This method returns the AMWebARSProtocol Object corresponding to the protocol_id
     * given as argument.
     * Normally, no operations other than constructing a new instance of the protocol
     * object must be made with the object returned by this method. This is because the returned
     * object should be the prototype
     * required to generate new instances by calling method clone() of this object.
     * This is why this method is intended to be called if needed by method generateProtocol,
     * which clones the returned protocol object in order to return it.
     *
     * @param protocol_id The argument containing the protocol_id to match with the protocol_id of
     * 			  the protocol whose prototype is asked to be returned by this method.
     *
     * @return The AMWebARSProtocol instance corresponding to the protocol_id given as argument.
     *
     * @exception NoSuchElementException Thrown if the requested element doesn't exist in the table.
     *
     * @exception NullPointerException Thrown if the protocol_id is null.
     */
    public AMWebARSProtocol getProtocolPrototype (String protocol_id)
    throws NoSuchElementException {
	AMWebARSProtocol protocol;

	// Checking here gives a null id this message instead of the bare one Hashtable.get would
	// throw.
	if ( protocol_id == null )
	    throw new NullPointerException("The protocol_id given as parameter to the getProtocolPrototype method is null");

	protocol = (AMWebARSProtocol) _protocols.get(protocol_id);
	// An unknown id is reported by exception rather than a null return, so callers never receive
	// null from this method.
	if (protocol == null)
	    throw new NoSuchElementException("The ProtocolTable doesn't contain a AMWebARSProtocol with "+ "protocol_id "+ protocol_id);
	else
	    return protocol;
    }

    /**
     * This method clones the AMWebARSProtocol instance corresponding to the protocol_id
     * given as argument. This is the method that must be used to obtain a new Protocol
     * object to handle a request with, instead of the method getProtocolPrototype.
     *
     * @param protocol_id The argument containing the protocol_id to match with the protocol_id of
     * 			  the protocol whose instance will be generated by this method.
     *
     * @return A clone of the AMWebARSProtocol instance corresponding to the protocol_id given as argument.
     *
     * @exception NoSuchElementException Thrown if the requested element doesn't exist in the table.
     *
     * @exception NullPointerException Thrown if the protocol_id given as argument is null.
     *
     * @exception CloneNotSupportedException If the protocol prototype can't be cloned.
     */
    public AMWebARSProtocol generateProtocol (String protocol_id)
    throws NoSuchElementException,
	   CloneNotSupportedException {
	// A clone is returned rather than the prototype so the registered object is not handed out for
	// request handling. How much state the clone shares with the prototype depends on that
	// protocol class's own clone method.
	return (AMWebARSProtocol) getProtocolPrototype(protocol_id).clone();
    }

    /**
     * Register the AMWebARSProtocol given as parameter in the ProtocolTable
     * object's hashtable.
     *
     * @param protocol_prototype The AMWebARSProtocol object to be registered in
     * 				 the ProtocolTable object's hashtable.
     *
     * @return The protocol given as parameter.
     *
     * @exception NullPointerException If either the protocol_prototype given
     * 				       as parameter or its protocol_id are null.
     */
    public AMWebARSProtocol
        registerProtocolPrototype (AMWebARSProtocol protocol_prototype) {
        // Both checks are needed because the id becomes the Hashtable key.
        if ( (protocol_prototype == null) || (protocol_prototype.getProtocolID() == null) )
            throw new NullPointerException("The protocol_prototype given as parameter to the registerProtocolProtoype or its protocol_id are null");

        if (LoggingManager.isTraceLogging())
            LoggingManager.getInstance().getTraceLogger().entry(130992L, this, "registerProtocolPrototype", protocol_prototype.getProtocolID());

        // Registering an id that is already present silently replaces the earlier prototype, and
        // the replaced object is not returned.
        _protocols.put( protocol_prototype.getProtocolID(),
                             protocol_prototype );

        return protocol_prototype;
    }

    /**
     * Remove the AMWebARSProtocol corresponding to the protocol_id given
     * as argument from the ProtocolTable hashtable.
     *
     * @param protocol_id The ProtocolID of the AMWebARSProtocol object whose
     * 			  prototype is to be removed from the ProtocolTable object's
     * 			  hashtable.
     *
     * @return The prototype of the removed AMWebARSProtocol object
     *
     * @exception NullPointerException If the protocol_id given as argument
     * 				       to the method is null.
     *
     * @exception NoSuchElementException If the ProtocolTable objects'
     * 					 hashtable doesn't contain a
     * 					 AMWebARSProtocol with the same
     * 					 protocol_id.
     */
    public AMWebARSProtocol
        removeProtocolPrototype (String protocol_id)
        throws NoSuchElementException {
        AMWebARSProtocol protocol_prototype;

        if ( protocol_id == null )
            throw new NullPointerException("The protocol_id given as parameter to the removeProtocolPrototype method is null");

        if (LoggingManager.isTraceLogging())
            LoggingManager.getInstance().getTraceLogger().entry(130992L, this, "removeProtocolPrototype", protocol_id);

        // Hashtable.remove returns null for an absent id, which becomes NoSuchElementException.
        // Removing the same id twice therefore fails the second time.
        protocol_prototype = (AMWebARSProtocol) _protocols.remove(protocol_id);

        if (protocol_prototype == null)
	    throw new NoSuchElementException("The ProtocolTable doesn't contain a AMWebARSProtocol with "+ "protocol_id "+ protocol_id);
	else
	    return protocol_prototype;
    }

    /**
     * Remove the AMWebARSProtocol given as argument from the ProtocolTable
     * hashtable.
     *
     * @param protocol_prototype The AMWebARSProtocol object whose prototype is to
     * 				 be removed from the ProtocolTable object's
     * 				 hashtable.
     *
     * @return The prototype of the removed AMWebARSProtocol object
     *
     * @exception NullPointerException If the protocol_prototype given as parameter
     * 				       to the method is null or its protocol_id
     * 				       is null.
     *
     * @exception NoSuchElementException If the ProtocolTable objects'
     * 					 hashtable doesn't contain a
     * 					 AMWebARSProtocol with the same
     * 					 protocol_id.
     */
    public AMWebARSProtocol
        removeProtocolPrototype (AMWebARSProtocol protocol_prototype)
        throws NoSuchElementException {

        if ( (protocol_prototype == null) || (protocol_prototype.getProtocolID() == null) ) {
            throw new NullPointerException("The protocol_prototype given as parameter to the removeProtocolProtoype or its protocol_id are null");
        }

        // Removal is by protocol_id only, so whatever prototype is registered under that id is
        // removed, not necessarily the object passed in.
        return removeProtocolPrototype(protocol_prototype.getProtocolID());
    }

    /**
     * Checks if the AMWebARSProtocol given as argument is contained in
     * the ProtocolTable object's hashtable.
     *
     * @param protocol_prototype The AMWebARSProtocol object to check if
     * 				 its ProtocolID is contained in the
     *                           ProtocolTable object's hashtable.
     *
     * @return A boolean, true if a protocol with the same ProtocolID as
     * 	       the one given as argument is registered in this ProtocolTable instance.
     *         False otherwise.
     *
     * @exception NullPointerException If the protocol_prototype given as parameter
     * 				       to the method is null or its protocol_id
     * 				       is null.
     */
    public boolean containsProtocolPrototype (AMWebARSProtocol protocol_prototype) {
	if ( (protocol_prototype == null) || (protocol_prototype.getProtocolID() == null) ) {
	    throw new NullPointerException("The protocol_prototype given as parameter to the containsProtocolProtoype or its protocol_id are null");
	}

	// The lookup is by protocol_id only, not by object identity or equals.
	return containsProtocolID(protocol_prototype.getProtocolID());
    }

    /**
     * Checks if a AMWebARSProtocol with the same ProtocolID as the one given as argument is
     * contained in this ProtocolTable object's hashtable.
     *
     * @param protocol_id The ProtocolID of the AMWebARSProtocol object whose prototype we ask if it is
     *                contained in the ProtocolTable object's hashtable.
     *
     * @return A boolean, true if a protocol with the same ProtocolID as 
     * 	       the one given as argument is registered in this ProtocolTable instance.
     *         False otherwise.
     *
     * @exception NullPointerException If the protocol_id given as parameter
     * 				       to the method is null.
     */
    public boolean containsProtocolID (String protocol_id) {

	if ( protocol_id == null )
	    throw new NullPointerException("The protocol_id given as parameter to the containsProtocolID method is null");

	return _protocols.containsKey(protocol_id);
    }

    /**
     * Returns an enumeration of the protocol_ids (Strings) contained as keys
     * in this table's hashtable. This is the same set
     * of protocol_ids as the one for the AMWebARSProtocol objects of which prototypes
     * are registered in this table.
     *
     * @return An enumeration of the keys of this ProtocolTable object's hashtable
     *         i.e. an enumeration of the ProtocolIDs (Strings) of all of the 
     *         AMWebARSProtocol object which prototypes are registered in this ProtocolTable.
     */
    public Enumeration keys() {
	// The enumeration runs over the live table, not over a copy.
	return _protocols.keys();
    }

    /**
     * Returns the number of prototypes of AMWebARSProtocols objects registered in this ProtocolTable.
     * It is also equals to the number of keys and to the number of elements
     * contained in the object's hashtable.
     *
     * @return The number of prototypes of AMWebARSProtocols objects registered in this ProtocolTable.
     *         The number of keys and the number of elements contained in the object's hashtable.
     */
    public int size() {
	return  _protocols.size();
    }

    /**
     * Tests if this hashtable maps no keys to values.
     *
     * @return A boolean, true if no prototypes of AMWebARSProtocols objects
     *         are registered in this ProtocolTable and false otherwise.
     */
    public boolean isEmpty() {
    	return _protocols.isEmpty();
    }

    /**
     * Clears this hashtable so that it contains no keys.
     */
    public void clear() {
        if (LoggingManager.isTraceLogging())
            LoggingManager.getInstance().getTraceLogger().entry(130992L, this, "clear");

    	_protocols.clear();
    }

    /**
     * Used to print a ProtocolTable Object with a System.out.println(
     * protocol_table_1 ) for instance.
     *
     * @return A String containing the print representation of this ProtocolTable instance's hashtable.
     */
    public String toString() {
	// Each entry is printed through Hashtable.toString, so every prototype appears as its own
	// toString gives it.
	return  new StringBuffer("ProtocolTable\n  [")
	    .append(_protocols)
	    .append("\n  ]").toString();
    }

    /**
     * Compares this ProtocolTable object's hashtable with the one given as argument and returns true
     * is they are equals i.e. if both hashtables contain prototypes of the same AMWebARSProtocols objects
     * or false otherwise.
     *
     * @param obj The ProtocolTable object to check if this instance's hashtable of contained AMWebARSProtocols
     * 		  prototypes is equal to this instance's same hashtable.
     */

    public boolean equals(Object obj) {
	if (this == obj) return true;
	if (obj == null) return false;
	// The class must match exactly, so an instance of a subclass never equals a ProtocolTable,
	// even with the same entries.
	if (getClass() != obj.getClass()) return false;
        final ProtocolTable other = (ProtocolTable) obj;

	// Two tables are equal when they map the same ids to prototypes that are equal by the
	// prototypes' own equals.
	if (_protocols == null) {
	    if (other._protocols != null) return false;
	} else if ( !_protocols.equals(other._protocols) ) return false;

	return true;
    }


    /**
     * Loads the protocol prototypes, either as listed in the general configuration
     * or from the protocol table XML file.
     *
     * @exception ProtocolLoadException The Exception is thrown if an exception is caught, either
     *            either a normal java.lang one or another thrown by the called methods.
     *
     * @exception NoClassDefFoundError If the requested class doesn't exist.
     */
    public void initProtocols()
    throws ProtocolLoadException {
	// Every failure below is rethrown as ProtocolLoadException holding only a prefix and the
	// original message; the cause is not attached. A ProtocolLoadException thrown inside is itself
	// caught by the last handler and rewrapped. NoClassDefFoundError from loadClassByName is an
	// Error and passes through uncaught.
	try {
	    // When this property is true (it defaults to false), protocols come from the numbered
	    // entries in the general configuration. Otherwise they come from the XML file named by
	    // protocol_table_filename, which defaults to ProtocolTable.xml and is resolved against the
	    // working directory.
	    if (Configuration.getInstance().isPropertyTrue("protocol_module_load_from_general_config",false)) {
		// This path does not clear the table, so earlier registrations stay unless an entry with
		// the same id replaces them.
		loadProtocolsAccordingToGeneralConfig();
	    }
	    else {
	      BufferedInputStream bis = new BufferedInputStream(new FileInputStream( 
	          Configuration.getInstance().getProperty("protocol_table_filename", "ProtocolTable.xml") ) );

	      // This path clears the table first, so any prototype registered before this call is
	      // dropped.
	      try {
	        load(bis);
	      } finally {
	        bis.close();
	      }
	    }
	}
	catch(ClassNotFoundException e) {
	    throw new ProtocolLoadException(new StringBuffer().append("ProtocolTable: Class Not Found Exception Occured ").append( e.getMessage() ).toString() );
	}
	catch(NoSuchMethodException e) {
	    throw new ProtocolLoadException(new StringBuffer().append("ProtocolTable: No Such Method Exception Occured ").append( e.getMessage() ).toString() );
	}
	catch(InstantiationException e) {
	    throw new ProtocolLoadException(new StringBuffer().append("ProtocolTable: Instantiation Exception Occured ").append( e.getMessage() ).toString() );
	}
	catch(IllegalAccessException e) {
	    throw new ProtocolLoadException(new StringBuffer().append("ProtocolTable: Illegal Access Exception Occured ").append( e.getMessage() ).toString() );
	}
	catch(IllegalArgumentException e) {
	    throw new ProtocolLoadException(new StringBuffer().append("ProtocolTable: Illegal Argument Exception Occured ").append( e.getMessage() ).toString() );
	}
	catch(InvocationTargetException e) {
	    throw new ProtocolLoadException(new StringBuffer().append("ProtocolTable: Invocation Target Exception Occured ").append( e.getMessage() ).toString() );
	}
	catch( Exception e ) {
	    throw new ProtocolLoadException(new StringBuffer().append("ProtocolTable: Exception Occured "          ).append( e.getMessage() ).toString() );
	}
    }




    /**
     * Serializes this protocol table.
     */
    public Document toXML() {

	// Prototypes are written in Hashtable enumeration order, which is unspecified, so the element
	// order can differ from the registration order.
	Element root = new Element(PROTOCOL_TABLE_XML_NAME);
	AMWebARSProtocol pt;
	Enumeration e = _protocols.elements();
	while (e.hasMoreElements()) {
	    pt = (AMWebARSProtocol) e.nextElement();
	    root.addContent( pt.toXML() );
	}

	return new Document(root);
    }

    /**
     * Clears this table and registers the protocols described in the given XML document.
     */
    public void fromXML(Document doc)
       throws MalformedInputException,
    		  ClassNotFoundException,
    		  NoSuchMethodException,
    		  InstantiationException,
    		  IllegalAccessException,
    		  InvocationTargetException {
	// Clearing happens before the root name is checked. A document with the wrong root still
	// empties the table, and a failure partway through leaves only the protocols registered before
	// it.
	clear();
	Element root;
	String root_name;
	String protocol_class_name;

	root = doc.getRootElement();
	root_name = root.getName();

	if (!( root_name.equals( PROTOCOL_TABLE_XML_NAME ) )) { throw new MalformedInputException("The name of the ProtocolTable's root element isn't equal to " + PROTOCOL_TABLE_XML_NAME + ". The root element is called " + root.getName()); }
	String 		protocol_id = null;
	Iterator 	it,	 sub_it;
	Element 	e,   sub_e;
	it = doc.getRootElement().getChildren().iterator();
	while (it.hasNext()) {
	    e = (Element) it.next();
	    // Every direct child of the root must be named Protocol; any other element stops the load.
	    if (!( e.getName().equals( "Protocol" ) )) { throw new MalformedInputException("XML name of serialized AMWebARSProtocol isn't correct: " + " expected " + "Protocol" + "  got " + e.getName()); }

	    protocol_id = protocol_class_name = null;
	    sub_it = e.getChildren().iterator();
	    // If protocol_id or class_name occurs more than once, the last occurrence wins. Other
	    // child elements are ignored.
	    while (sub_it.hasNext()) {
		sub_e = (Element) sub_it.next();

		if (sub_e.getName().equals( "protocol_id" )) 	{ protocol_id       = sub_e.getTextTrim();
		    																	    }
		if (sub_e.getName().equals( "class_name" )) 	{ protocol_class_name = sub_e.getTextTrim();
		    																	    }
	    } // end while (sub_it.hasNext())
	    // The values are already trimmed, so an id or class name made only of whitespace is
	    // rejected as empty.
	    if ( (protocol_id == null) || protocol_id.equals("") ||
	         (protocol_class_name == null) || protocol_class_name.equals("") )
		   { throw new MalformedInputException("The protocol_id or protocol_class_name of the protocol isn't set."); }

	    loadClassOfProtocolPrototype(protocol_class_name, protocol_id);
	} // end while (it.hasNext())
    }

    /**
     * Load a ProtocolTable object from the XML file passed as argument and register
     * the protocol prototypes accordingly.
     *
     * @exception IOException Thrown if the stream can't be read or protocol_id or
     *            protocol_class_name of the protocol aren't set.
     *
     * @exception JDOMException Thrown if the stream can't be parsed.
     *
     * @exception ClassNotFoundException No such class exists i.e. there is no protocol
     * 					 with the requested or specified name.
     *
     * @exception NoSuchMethodException No such method exists.
     *
     * @see #fromXML
     */
    public void load(InputStream in)
        throws IOException,
               JDOMException,
               ClassNotFoundException,
               NoSuchMethodException,
               InstantiationException,
               IllegalAccessException,
               InvocationTargetException {

        if (LoggingManager.isTraceLogging())
            LoggingManager.getInstance().getTraceLogger().entry(130992L, this, "load");

        // The whole stream is parsed before the table is touched, so a parse error leaves the
        // table unchanged. The stream is not closed here.
        fromXML( SharedSaxBuilder.getInstance().build(in) );
    }

    /**
     * Saves this ProtocolTable object as an XML file in the specified outputStream.
     *
     * @see #toXML
     */
    public void store(OutputStream out)
        throws IOException {

        if (LoggingManager.isTraceLogging())
            LoggingManager.getInstance().getTraceLogger().entry(130992L, this, "store");

        // The output stream is written but not closed; the caller owns it.
        SharedXmlOutputter.getInstance().output(toXML(), out);
    }

    private void writeObject(ObjectOutputStream out) {
    }

    private void readObject(ObjectInputStream in) {
    }

    /**
     * Instantiates the named protocol class through its String constructor,
     * passing protocol_id, and registers the result in the table.
     */
    private void loadClassOfProtocolPrototype(String protocol_class_name,

                String protocol_id  )
        throws  ClassNotFoundException,
                NoSuchMethodException,
                InstantiationException,
                IllegalAccessException,
                IllegalArgumentException,
                InvocationTargetException {

        // The protocol class must have a public constructor taking a single String, which receives
        // protocol_id. The new object must be an AMWebARSProtocol, or the cast throws
        // ClassCastException.
        Object[] args = {protocol_id};
        // The Class for String is looked up on first use and cached in stringClass for later
        // calls.
        Class[] params = {stringClass == null ? (stringClass = loadClassByName("java.lang.String")) : stringClass};
        Constructor c = Class.forName(protocol_class_name).getConstructor(params);
        // An exception thrown by the protocol's constructor arrives wrapped in
        // InvocationTargetException.
        AMWebARSProtocol protocol = (AMWebARSProtocol) c.newInstance(args);
        // The prototype is registered in the single instance returned by getInstance, not
        // necessarily in this object.
        ProtocolTable.getInstance().registerProtocolPrototype( protocol );
    }

   static Class stringClass;

    /**
     * This reads the pairs protocol_module_load.N and protocol_module_id.N for N = 1, 2, 3 and so
     * on. Example: pairs 1 and 2 present and 3 missing loads two protocols, and anything numbered
     * 4 or higher is ignored.
     */
    private void loadProtocolsAccordingToGeneralConfig ()
        throws ProtocolLoadException,
               InvocationTargetException,
               IllegalAccessException,
               InstantiationException,
               NoSuchMethodException,
               ClassNotFoundException {
    	String protocol_id 			= "";
    	String protocol_class_name  = "";
    	int 	protocol_module_i = 1;
    	boolean boolean_i         = true;

    	while (boolean_i) {
	    protocol_class_name = Configuration.getInstance().getProperty("protocol_module_load" + "." + Integer.toString(protocol_module_i));
	    protocol_id 	= Configuration.getInstance().getProperty("protocol_module_id"   + "." + Integer.toString(protocol_module_i));
	    // A missing class name or id ends the scan. A class name whose id is missing is skipped
	    // silently, along with every later number.
	    if ( (protocol_class_name == null) || (protocol_id == null) ) { boolean_i        = false; }
	    else {
		protocol_module_i++;
		protocol_id = protocol_id.trim();
		protocol_class_name = protocol_class_name.trim();
		loadClassOfProtocolPrototype(protocol_class_name, protocol_id  );
	    }
	    // The counter is still 1 only when pair 1 was missing, so protocol_module_load.1 and
	    // protocol_module_id.1 are both required.
	    if (protocol_module_i == 1) { throw new ProtocolLoadException( "No protocols are specified in the configruation file." ); }
	}
    }

    /**
     * The checked ClassNotFoundException is turned into NoClassDefFoundError, which initProtocols
     * does not catch.
     */
    static Class loadClassByName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}    // end class ProtocolTable
