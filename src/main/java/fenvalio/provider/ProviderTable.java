package fenvalio.provider;

import fenvalio.support.LoggingManager;
import fenvalio.support.SharedSaxBuilder;
import fenvalio.support.SharedXmlOutputter;


import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

import sun.io.MalformedInputException;

/**
 * This ProviderTable contains a set of registered providers. Every provider
 * is identified by a provider_id, which must be unique in this context.<br>
 * The ARS provider can be transformed to an JDOM Element and back for external
 * input and output.<br>
 * The serialization of this class writes none of its state. It's
 * implemented as a singleton pattern. So the number of copies in a
 * JVM is restricted to one copy.<br>
 * <p>
 */
public class ProviderTable implements Serializable {
  private final String ProviderTable_java_sourceCodeID = "$Id: @(#)06  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/provider/ProviderTable.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:38 $";


  public final static String PROVIDER_TABLE_XML_NAME = "ProviderTable";

  private final static String NAMESPACE_FEATURE_NAME =
    "http://xml.org/sax/features/namespaces";

  private final static String XML_INTEND = "   ";
  private final static boolean XML_NEWLINES = true;

  /**
   * This is the single shared table. It is created on the first getInstance call and never
   * replaced afterwards.
   */
  private static ProviderTable _instance = null;

  /**
   * Keys are provider_id strings, and values are the AMWebARSProvider with that id. Hashtable
   * rejects null keys, so each entry point checks for a null id first and throws with its own
   * message.
   */
  private Hashtable _providers = new Hashtable();


  /**
   * This ProviderTable constructor is not callable from an external source.
   * Because this class is a singleton, we have to use the static getInstance()
   * to create a new instance of this class.
   */
  protected ProviderTable() {
  }


  /**
   * This ProviderTable class is a singleton, so that the number of copies
   * is restricted to one per JVM. Singleton programmers have to use the
   * return value of this method, instead of using new ProviderTable().
   */
  public static synchronized ProviderTable getInstance() {

    // Every call after the first returns the same object, so all callers share one set of
    // providers.
    if (_instance == null) {
      _instance = new ProviderTable();
    }

    return _instance;
  }


  /**
   * Cloning a ProviderTable isn't supported.
   */
  protected Object clone()
    throws CloneNotSupportedException {

    // This always refuses, so a clone cannot become a second table beside the one from
    // getInstance.
    throw new CloneNotSupportedException();
  }


  /**
   * Looks up the registered AMWebARSProvider with this provider_id. 
   * This AMWebARSProvider will not be removed from this table.
   */
  public AMWebARSProvider getProvider(String provider_id)
    throws NoSuchElementException {
    AMWebARSProvider entry = null;

    if (provider_id == null) {
      throw new NullPointerException("The provider_id given"
                               +" as parameter to the"+" getProvider method is null");
    }

    // Hashtable.get returns null for an absent id. That case is turned into
    // NoSuchElementException, so this method never returns null.
    if ((entry = (AMWebARSProvider) _providers.get(provider_id)) == null) {
      throw new NoSuchElementException("The ProviderTable doesn't "
                                       +"contain a AMWebARSProvider with provider_id " 
                                       + provider_id);
    }
    return entry;
  }


  /**
   * Creates a new AMWebARSProvider with this provider_id and stores it to this
   * ProviderTable.
   */
  public AMWebARSProvider registerProvider(String provider_id) {
    AMWebARSProvider new_provider = null;

    if (provider_id == null) {
      throw new NullPointerException("The provider_id given"
                               +" as parameter to the"+" registerProvider method is null");
    }
    
    // An id that is already registered is replaced by a fresh provider that carries only the id.
    // The old entry's name, URL and key data are no longer in the table.
    new_provider = new AMWebARSProvider(provider_id);
    _providers.put(provider_id, new_provider);

    return new_provider;
  }


  /**
   * Stores this AMWebARSProvider in this ProviderTable. It is used by
   * {@link #fromXML fromXML}.
   */
  AMWebARSProvider registerProvider(AMWebARSProvider provider) {

    // A provider with an id that is already present overwrites the earlier entry. When fromXML
    // reads duplicate ids, the last one read is kept.
    if (provider == null) {
      throw new NullPointerException("The provider given"
                               +" as parameter to the getProvider method or its provider_id are null");
    }
    if (provider.getProviderID() == null) {
      throw new NullPointerException("The provider given"
                               +" as parameter to the getProvider method or its provider_id are null");
    }
    _providers.put(provider.getProviderID(), provider);
    
    return provider;
  }
  

  /**
   * Removes the registered AMWebARSProvider with this provider_id. 
   * This AMWebARSProvider will be removed from this table.
   */
  public AMWebARSProvider removeProvider(String provider_id)
    throws NoSuchElementException {
    AMWebARSProvider entry = null;

    if (provider_id == null) {
      throw new NullPointerException("The provider_id given"
                               +" as parameter to the"+" removeProvider method is null");
    }

    // Removing an absent id is reported as NoSuchElementException, the same way getProvider
    // reports it.
    if ((entry = (AMWebARSProvider) _providers.remove(provider_id)) == null) {
      throw new NoSuchElementException("The ProviderTable doesn't "
                                       +"contain a AMWebARSProvider with provider_id " 
                                       + provider_id);
    }
    return entry;
  }


  /**
   * Removes this AMWebARSProvider from this ProviderTable.
   */
  public AMWebARSProvider removeProvider(AMWebARSProvider provider)
    throws NoSuchElementException {
    
    if (provider == null) {
      throw new NullPointerException("The provider given"
                               +" as parameter to the"+" removeProvider method or its provider_id are null");
    }
    if (provider.getProviderID() == null) {
      throw new NullPointerException("The provider given"
                               +" as parameter to the"+" removeProvider method or its provider_id are null");
    }
    // Removal goes by id only. The entry stored under this provider_id is removed even if it is a
    // different object with different fields.
    return removeProvider(provider.getProviderID());
  }  


  /**
   * Returns <code>true</code> if this ProviderTable contains an entry for the
   * provider_id of the specified AMWebARSProvider.
   * @param provider
   * provider whose presence in this ProviderTable is to be tested.
   * @return
   * <code>true</code> if this ProviderTable contains the provider_id of the
   * specified AMWebARSProvider.
   */
  public boolean containsProvider(AMWebARSProvider provider) {
    
    if (provider == null) {
      throw new NullPointerException("The provider given"
                               +" as parameter to the"+" containsProvider method or its provider_id are null");
    }
    if (provider.getProviderID() == null) {
      throw new NullPointerException("The provider given"
                               +" as parameter to the"+" containsProvider method or its provider_id are null");
    }
    // Only the id is tested. The other fields of the given provider are not compared with the
    // stored entry.
    return containsProviderID(provider.getProviderID());
  }


  /**
   * Returns <code>true</code> if this ProviderTable contains an entry
   * for the specified provider_id.
   * <p>This implementation searches a ProviderTable for a provider_id
   * by calling containsKey on a hashtable, containing the AMWebARSProvider
   * entries.
   *
   * @param provider_id
   * possible key.
   * @return
   * <code>true</code> if and only if this ProviderTable
   * contains an entry for the specified key.
   */
  public boolean containsProviderID(String provider_id) {
    
    if (provider_id == null) {
      throw new NullPointerException("The provider_id given"
                               +" as parameter to the"+" containsProviderID method is null");
    }
    return _providers.containsKey(provider_id);
  }


  /**
   * Returns the number of AMWebARSProvider in this ProviderTable.
   * @return
   * the number of AMWebARSProvider in this ProviderTable.
   */
  public int size() {

    return _providers.size();
  }


  /**
   * Returns true if this ProviderTable contains no providers.
   *
   * @return
   * <code>true</code> if this ProviderTable contains no providers.
   */
  public boolean isEmpty() {

    return _providers.isEmpty();
  }


  /**
   * Removes all entries from this ProviderTable.
   */
  public void clear() {

    _providers.clear();
  }


  /**
   * Compares the specified object with this ProviderTable for equality.
   * <p>
   * @return
   * true if the specified object is equal to this ProviderTable, false otherwise.
   */
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    ProviderTable other = (ProviderTable) obj;
    
    // Two tables are equal when they hold equal providers under the same ids, with each provider
    // compared field by field through AMWebARSProvider.equals.
    return _providers == null ?
      other._providers == null :
      _providers.equals(other._providers);
  }


  /**
   * Returns a string representation of this ProviderTable to be used
   * for printing error messages, exception reports or debugging
   * information.
   */
  public String toString() {
    StringBuffer result = new StringBuffer();

    result.append("ProviderTable\n");
    // Hashtable's string form calls each provider's toString, so passwords appear only as their
    // length.
    result.append(_providers);

    return result.toString();
  }


  /**
   * Creates a JDOM Document containing all providers of this ProviderTable.
   */
  public Document toXML() {

    Element provider_table = new Element(PROVIDER_TABLE_XML_NAME);

    // Hashtable enumeration order is unspecified. Provider elements may come out in a different
    // order from the one in which they were registered or read.
    for (Enumeration iterator = _providers.elements(); iterator.hasMoreElements();) {
      AMWebARSProvider provider = (AMWebARSProvider) iterator.nextElement();
      provider_table.addContent(provider.toXML());
    }

    // The root element is named ProviderTable, which is the name fromXML requires when the
    // document is read back.
    return new Document(provider_table);
  }


  /**
   * Try to fill this ProviderTable with the informations found in the Jdom
   * Document.
   * <p>If <code>document</code> didn't contain all mandatory informations or
   * if <code>document</code> wasn't equal to an instance of a ProviderTable,
   * a {@link MalformedInputException MalformedInputException} is thrown.
   */
  public void fromXML(Document xml_provider_table)
    throws MalformedInputException {

    // Empty the existing ProviderTable
    clear();

    // The XML provider table name must be equal to "ProviderTable"
    if (!xml_provider_table.getRootElement().getName().equals(PROVIDER_TABLE_XML_NAME)) {
      // The table was already emptied above, so a document with the wrong root leaves it with no
      // providers.
      throw new MalformedInputException("The name of the "+PROVIDER_TABLE_XML_NAME
                                        +"'s root element isn't equal to "
                                        + PROVIDER_TABLE_XML_NAME + ". "
                                        +"The root element is called " +
                                        xml_provider_table.getRootElement().getName());
    }

    // Providers are registered one at a time as they are read. If a later child fails, the
    // providers read before it stay in the table. Every child of the root must be a Provider
    // element.
    for (Iterator i = xml_provider_table.getRootElement().getChildren().iterator();
         i.hasNext();) {
      Element xml_provider = (Element) i.next();
      if (!xml_provider.getName().equals(AMWebARSProvider.PROVIDER_XML_NAME)) {
        throw new MalformedInputException("XML name of serialized"
                                          +" AMWebARSProvider isn't correct:  expected " 
                                          + AMWebARSProvider.PROVIDER_XML_NAME
                                          + "  got " + xml_provider.getName());
      }
      // A missing provider_id or an unparsable URL throws MalformedInputException from the
      // constructor, and it passes through unchanged.
      AMWebARSProvider provider = new AMWebARSProvider(xml_provider);
      registerProvider(provider);
    }
  }


  /**
   * Fills this ProviderTable with the informations found in the given
   * InputStream (in XML format).
   * <p>If <code>xml_input</code> didn't contain all mandatory informations or
   * if <code>xml_input</code> wasn't equal to an instance of a ProviderTable, a
   * {@link MalformedInputException MalformedInputException} is thrown.
   */
  public void load(InputStream xml_input)
    throws IOException, JDOMException {
    // load replaces the table's contents, because fromXML empties it first.
    // MalformedInputException from fromXML reaches callers through the IOException in the throws
    // clause.
    if (LoggingManager.isTraceLogging()) {
      LoggingManager.getInstance().getTraceLogger().entry( 130992L, this, "load" );
    }

    // Parse the given XML to be sure, the file is an XML Document and load
    // it into a JDOM Document
    fromXML(SharedSaxBuilder.getInstance().build(xml_input));

    return;
  }


  /**
   * Writes this ProviderTable in XML format to the given OutputStream.
   */
  public void store(OutputStream xml_output)
    throws IOException {
    // The whole table is written through toXML, including each provider's key alias and password
    // as element text.
    if (LoggingManager.isTraceLogging()) {
      LoggingManager.getInstance().getTraceLogger().entry( 130992L, this, "store" );
    }

    // Create JDOM Document out of provider table and write it out
    SharedXmlOutputter.getInstance().output(toXML(), xml_output);

    return;
  }


  /**
   * The serialization methods writeObject and readObject write and read
   * none of the state of this ProviderTable. readResolve hands back the
   * single table instead of the empty copy that was read.
   */

  private void writeObject(ObjectOutputStream output) {
    // stream is already in a defined internal state -> nothing to do
  }


  private void readObject(ObjectInputStream input) {
    // stream is already in a defined internal state -> nothing to do
  }


  private Object readResolve() {
    return getInstance();
  }

}
