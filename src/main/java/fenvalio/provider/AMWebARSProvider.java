package fenvalio.provider;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;

import org.jdom.Element;

import sun.io.MalformedInputException;

/**
 * This AMWebARSProvider class represents a registered provider.<br>
 * It contains the provider_id, provider_url and its name. The provider_id
 * is a unique ID, which is used by the ARS, to identify pdps, resource
 * managers, and the embedding environments.<br>
 * In order to call for EntitlementServices of the given ARS provider, the
 * Service Manager needs to have access to the client cartificate. So this
 * class contains the alias and the password to the client cartificate key
 * store file.<br>
 * For external input and output,  the ARS provider can be transformed to an
 * JDOM Element and back.<br>
 */
public class AMWebARSProvider implements Serializable {
  private final String AMWebARSProvider_java_sourceCodeID = "$Id: @(#)07  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/provider/AMWebARSProvider.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:38 $";


  // We need this constant also in ProviderTable
  public final static String PROVIDER_XML_NAME = "Provider";
  // XML name of element which contains the provider id
  private final static String PROVIDER_ID_XML_NAME = "provider_id";
  // XML name of element which contains the name of the provider
  private final static String PROVIDER_NAME_XML_NAME = "name";
  // XML name of element which contains the URL of the provider
  private final static String PROVIDER_URL_XML_NAME = "provider_url";
  // XML name of element which contains the client cartificate key store alias name
  private final static String CLIENT_KEY_ALIAS_XML_NAME = "client_key_alias";
  // XML name of element which contains the client cartificate key store password
  private final static String CLIENT_KEY_PASSWORD_XML_NAME = "client_key_password";


  // Unique provider ID, used to identify the embedding environments, PDPs and resource managers.
  private String _provider_id;
  // <code>_provider_id</code>'s name
  private String _name;
  // URL to the "provider service".
  private URL _provider_url;
  // Name of the alias in which the private key and the client certificat chain is stored
  private String _client_key_alias;
  // Password of the client certificat chain
  private char[] _client_key_password;


  /**
   * This constructor is only for internal use.
   */
  AMWebARSProvider(String provider_id) {
    // Only the id is set. Name, URL, alias and password stay null until their setters are called.
    // ProviderTable.registerProvider(String) creates providers this way.
    _provider_id = provider_id;
  }


  /**
   * This constructor is only for internal use.
   */
  AMWebARSProvider(String provider_id,
                   String name,
                   URL provider_url) {
    _provider_id = provider_id;
    _name = name;
    _provider_url = provider_url;
  }


  /**
   * This constructor, which is only for internal use, builds a AMWebARSProvider instance
   * out of a JDOM Element.
   */
  AMWebARSProvider(Element xml_provider)
    throws MalformedInputException {

    // A null element is rejected here with a message naming this constructor, before any child is
    // read.
    if (xml_provider == null) {
      throw new NullPointerException("The xml_provider given"
                               +" as parameter to the"+" AMWebARSProvider XML constructor is null");
    }
    // Parse the xml provider from its JDOM element form into its AMWebARSProvider format
    for (Iterator i = xml_provider.getChildren().iterator(); i.hasNext();) {
      // Children are matched by name only. Unknown children are ignored, and when a name repeats,
      // the last one read wins. Values are trimmed, so whitespace around the element text is
      // dropped.
      Element child = (Element) i.next();
      if (child.getName().equals(PROVIDER_ID_XML_NAME)) {
        _provider_id = child.getTextTrim();
      }
      if (child.getName().equals(PROVIDER_NAME_XML_NAME)) {
        _name = child.getTextTrim();
      }
      if (child.getName().equals(PROVIDER_URL_XML_NAME)) {
        try {
          // Text that the URL class cannot parse is rethrown as MalformedInputException. The
          // message carries the offending text and the parser's message, so callers see one
          // exception type for all bad provider input.
          _provider_url = new URL(child.getTextTrim());
        }
        catch (MalformedURLException exception) {
          throw new MalformedInputException("Provider's URL is malformed: "
                                            +" " + child.getTextTrim()
                                            + " results: " + exception.getMessage());
        }
      }
      if (child.getName().equals(CLIENT_KEY_ALIAS_XML_NAME)) {
        _client_key_alias = child.getTextTrim();
      }
      if (child.getName().equals(CLIENT_KEY_PASSWORD_XML_NAME)) {
        // The password is trimmed like every other value, so leading or trailing spaces in a
        // password do not survive a round trip through XML.
        _client_key_password = child.getTextTrim().toCharArray();
      }
    }
    // provider_id is the only mandatory child. Name, URL, alias and password may all stay null.
    // The check runs after the loop, so the order of the children does not matter.
    if (_provider_id == null) {
      throw new MalformedInputException("The provider_id of the provider"
                                        +" isn't set.");
    }
  }


  /***
   * Gets a embedded AMWebARSProvider using it's <code>_provider_ID</code>.
   * If the AMWebARSProvider isn't embedded a NoSuchElementException is thrown.
   */
  public static AMWebARSProvider getInstance(String provider_id) {

    // Delegates to the singleton table. It throws NoSuchElementException when no provider is
    // registered under this id, and NullPointerException when the id is null.
    return ProviderTable.getInstance().getProvider(provider_id);
  }


  /**
   * Cloning a AMWebARSProvider isn't supported.
   */
  protected Object clone() throws CloneNotSupportedException {
    // This always refuses, so cloning can never produce a second object for a provider held in the
    // table.
    throw new CloneNotSupportedException();
  }


  /**
   * Gets the <code>_provider_ID</code>.
   */
  public String getProviderID() {

    return _provider_id;
  }


  /**
   * Gets the <code>_provider_ID</code>'s name.
   */
  public String getName() {

    return _name;
  }


  /**
   *  Sets the <code>_provider_ID</code>'s name.
   */
  public void setName(String name) {

    _name = name;
  }


  /**
   * Gets the communication URL of this <code>_provider_ID</code>.
   */
  public URL getProviderURL() {

    return _provider_url;
  }


  /**
   * Sets the communication URL of this <code>_provider_ID</code>.
   */
  public void setProviderURL(URL url) {

    _provider_url = url;
  }


  /**
   * Gets the client certificate key store alias for the communication with
   * this <code>_provider_ID</code>'s service.
   */
  public String getClientKeyAlias() {

    return _client_key_alias;
  }


  /**
   * Sets the client certificate key store alias for the communication with
   * this <code>_provider_ID</code>'s service.
   */
  public void setClientKeyAlias(String client_key_alias) {

    _client_key_alias = client_key_alias;
  }


  /**
   * Gets the client certificate key store password for the communication with
   * this is provider_id
   */
  public char[] getClientKeyPassword() {

    // The stored array itself is returned, not a copy. Changing its contents changes this
    // provider's password.
    return _client_key_password;
  }


  /**
   * Sets the client certificate key store password for the communication with
   * this is provider_id
   */
  public void setClientKeyPassword(char[] client_key_password) {

    _client_key_password = client_key_password;
  }


  /**
   * Compares the specified object with this AMWebARSProvider for equality.
   * <p>
   * @return
   * true if the specified object is equal to this AMWebARSProvider, false otherwise.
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
    AMWebARSProvider other = (AMWebARSProvider) obj;
    // All five fields take part, and each comparison is null-safe: two nulls count as equal. The
    // password arrays are compared by their characters through Arrays.equals, because an array's
    // own equals only tests identity.
    return
      (_provider_id == null ?
       other._provider_id == null :
       _provider_id.equals(other._provider_id)) &&
      (_name == null ?
       other._name == null :
       _name.equals(other._name)) &&
      (_provider_url == null ?
       other._provider_url == null :
       _provider_url.equals(other._provider_url)) &&
      (_client_key_alias == null ?
       other._client_key_alias == null :
       _client_key_alias.equals(other._client_key_alias)) &&
      java.util.Arrays.equals(_client_key_password, other._client_key_password);
  }


  /**
   * Returns a hash code that agrees with equals: equal providers share their provider_id.
   */
  public int hashCode() {
    return (_provider_id == null ? 0 : _provider_id.hashCode());
  }


  /**
   * Returns a string representation of this WebARSProvider to be used
   * for printing error messages, exception reports or debugging
   * information.
   */
  public String toString() {
    // The password is never printed, only its length. For example, a six-character password prints
    // as "hidden (length=6)", and an unset one prints "null" for the length.
    StringBuffer result = new StringBuffer();

    result.append("AMWebARSProvider\n");
    result.append("  [");
    result.append("provider_id=").append(_provider_id);
    result.append(", name=").append(_name);
    result.append(" provider_url=").append(_provider_url);
    result.append(",\n");
    result.append("   key_alias=").append(_client_key_alias);
    result.append(", key_password: hidden (length=");
    result.append(_client_key_password != null ? String.valueOf(_client_key_password.length) : null);
    result.append(")");
    result.append("\n");
    result.append("  ]");

    return result.toString();
  }


  /* (De)Serialization related
   * *************************/


  /**
   * Creates a JDOM Element which contains the same informations as this
   * AMWebARSProvider, but in JDOM format.
   */
  public Element toXML() {

    // provider_id is always written first. The other elements are written only when their field is
    // non-null, so an unset field is left out rather than written empty, and reading the XML back
    // leaves it null. The password is written as plain element text so the XML constructor can
    // restore it.
    Element xml_provider = new Element(PROVIDER_XML_NAME);
    // Mandatory attributes
    xml_provider.addContent(new Element(PROVIDER_ID_XML_NAME).addContent(_provider_id));
    // Optional attributes
    if (_name != null) {
      xml_provider.addContent(new Element(PROVIDER_NAME_XML_NAME).addContent(_name));
    }
    if (_provider_url != null) {
      xml_provider.addContent(new Element(PROVIDER_URL_XML_NAME).addContent(_provider_url.toString()));
    }
    if (_client_key_alias != null) {
      xml_provider.addContent(new Element(CLIENT_KEY_ALIAS_XML_NAME).addContent(_client_key_alias));
    }
    if (_client_key_password != null) {
      xml_provider.addContent(new Element(CLIENT_KEY_PASSWORD_XML_NAME).addContent(
                                                                                   new String(_client_key_password)));
    }

    return xml_provider;
  }


  /**
   * Writes no state of this AMWebARSProvider.
   */
  private void writeObject(ObjectOutputStream output) {
    // stream is already in a defined internal state -> nothing to do
  }


  /**
   * Reads no state into this AMWebARSProvider.
   */
  private void readObject(ObjectInputStream input) {
    // stream is already in a defined internal state -> nothing to do
  }

}
