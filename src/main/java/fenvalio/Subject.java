package fenvalio;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jdom.Element;
import org.jdom.Namespace;

import sun.io.MalformedInputException;

/**
 * Represents a subject consisting of several parts. Additionally to the
 * UUID, a name the user and client information is stored. A subject is
 * an <i>immmutable</i> entity, that means it can not be changed.
 * A subject is regarded as the same if its UUID matches. If the subject is
 * same up to one or more properties different (name or user and client
 * information) it should share the same UUID.
 * 
 * It is important to know that the equals() implementation doesn't mirror
 * this behaviour. It compares all attributes of the subject for equality and
 * doesn't use merely the UUID. Therefore the hashCode() implementation
 * is based on the UUID as it's always used in combination with the equals()
 * method and this implementation fulfills the hashCode() contract.
 *
 */
 
public class Subject implements Cloneable {
  
  private final String Subject_java_sourceCodeID = "$Id: @(#)51  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/Subject.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:58 $";
 
  /**
   * The XML names of all attributes of a subject.
   */
  public static final String SUBJECT_XML_NAME = "subject";
  public static final String P_UUID_XML_NAME = "principal_uuid";
  public static final String P_NAME_XML_NAME = "principal_name";
  public static final String BROWSER_URL_XML_NAME = "browser_url";
  public static final String BROWSER_INFO_XML_NAME = "browser_info";
  public static final String USER_INFO_XML_NAME = "user_info";
  public static final String EMAIL_ADDRESS_XML_NAME = "email_address";
  

  private String _principal_uuid;
  
  private String _principal_name;
  
  private URL _browser_url;
  
  private String _browser_info;
  
  private String _user_info;
  
  private Map _credential;

  private String _email_address;
  
  public Subject() { }

  /**
   * Constructor. It is required that browser info and user info are
   * non-null!
   */
  public Subject(String principal_uuid, String principal_name, URL browser_url, String browser_info, String user_info) {
    _credential = null;
    _principal_uuid = principal_uuid;
    _principal_name = principal_name;
    _browser_url = browser_url;
    _browser_info = browser_info;
    // This constructor leaves the email address null, so toXML omits that element.
    _user_info = user_info;
  }
  
  /**
   * Constructor from a credential.
   * 
   * @param credential  the credential (attributes for a user) which is a Map
   *                    containing strings. Each key maps to a List of values.
   */
  public Subject(Map credential) throws MalformedURLException {
    // The map is kept by reference, so getCredentialAttribute sees later changes the caller makes
    // to it.
    _credential = credential;
    
    // Each of these four attributes must map to a non-empty List whose first element is a String;
    // a missing key or empty list throws here. Only the first value of each list is kept.
    _principal_uuid  = (String)((List)(credential.get("AZN_CRED_PRINCIPAL_UUID"))).get(0);
    _principal_name  = (String)((List)(credential.get("AZN_CRED_PRINCIPAL_NAME"))).get(0);
    
    // The browser URL is never read from the credential, so it stays null for subjects built this
    // way.
    _browser_info = (String)((List)(credential.get("AZN_CRED_BROWSER_INFO"))).get(0);
    _user_info    = (String)((List)(credential.get("AZN_CRED_USER_INFO"))).get(0);
    // the email address attribute may be missing or empty
    if(credential.get("AZN_CRED_EMAIL_ADDRESS") != null 
        && !(((List)(credential.get("AZN_CRED_EMAIL_ADDRESS"))).isEmpty())
        && ((List)(credential.get("AZN_CRED_EMAIL_ADDRESS"))).get(0) != null)
      _email_address = (String)((List)(credential.get("AZN_CRED_EMAIL_ADDRESS"))).get(0);
  }
  
  /**
   * Constructor used to construct a subject from xml format
   * 
   * @param xml_subject  an xml element describing a subject. the element
   *                     should have the name SUBJECT_XML_NAME and the
   *                     value of the XML elements should map to the constraints
   *                     of the Subject class
   *
   * @throws a MalformedInputException if name of xml element is
   *    not equal to the expected name
   */
  public Subject(Element xml_subject) throws MalformedInputException  {
    if (xml_subject == null)
      throw new NullPointerException("The xml_subject given as parameter to the Subject XML constructor is null");

    // getName() returns the local name, so the namespace is ignored and toXML output in any
    // namespace is accepted.
    if(!(xml_subject.getName().equals(SUBJECT_XML_NAME)))
      throw new MalformedInputException("The xml_subject's name isn't equal to the SUBJECT_XML_NAME. got: " + xml_subject.getName() + "   expected: " + SUBJECT_XML_NAME);
    
    // Children may come in any order. Unknown names are ignored, a repeated name keeps its last
    // value, and all text is trimmed.
    Iterator subject_children = xml_subject.getChildren().iterator();
    while(subject_children.hasNext()) {
      Element subject_child = (Element)subject_children.next();
      if(subject_child.getName().equals(P_UUID_XML_NAME))
        _principal_uuid = subject_child.getTextTrim();
      if(subject_child.getName().equals(P_NAME_XML_NAME))
        _principal_name = subject_child.getTextTrim();   
      if(subject_child.getName().equals(BROWSER_URL_XML_NAME)) {
        try {
          // Text that does not parse as a URL aborts the whole constructor with
          // MalformedInputException.
          _browser_url = new URL(subject_child.getTextTrim());
        } catch (MalformedURLException e) {
          throw new MalformedInputException("The xml_subject's browser url is malformed. Parsing URL " + subject_child.getTextTrim() + " results in MalformedURLException: " + e.getMessage());
        }
      }
      if(subject_child.getName().equals(BROWSER_INFO_XML_NAME))
        _browser_info = subject_child.getTextTrim();
      if(subject_child.getName().equals(USER_INFO_XML_NAME))
        _user_info = subject_child.getTextTrim();        
      if(subject_child.getName().equals(EMAIL_ADDRESS_XML_NAME))
        _email_address = subject_child.getTextTrim();          
    }
    
    // Only the UUID is required; any other absent child leaves its field null. The check runs
    // after the loop, so the UUID may appear anywhere among the children.
    if(_principal_uuid == null)
      throw new MalformedInputException("The subject principal's UUID isn't set. It's required.");
  }
  
  /**
   * Creates and returns a copy of this object.  The precise meaning
   * of "copy" may depend on the class of the object. The general
   * intent is that, for any object x, the expression:
   * <blockquote> 
   * <pre>
   * x.clone() != x</pre></blockquote>
   *  will be true, and that the
   *  expression:
   * <blockquote> 
   * <pre>
   * x.clone().getClass() == x.getClass()</pre></blockquote>
   *  will be true, but these
   *  are not absolute requirements. While it is typically the case that:
   * <blockquote> 
   * <pre>
   * x.clone().equals(x)</pre></blockquote>
   *  will be <code>true</code>, this is not an absolute requirement.
   * <p>
   * By convention, the returned object should be obtained by calling
   * <code>super.clone</code>.  If a class and all of its superclasses 
   * (except <code>Object</code>)  obey this convention, it will be the case
   * that <code>x.clone().getClass() == x.getClass()</code>. 
   * <p>
   * By convention, the object returned by this method should be independent 
   * of this object (which is being cloned).  To achieve this independence, 
   * it may be necessary to modify one or more fields of the object returned
   *  by <code>super.clone</code> before returning it.  Typically, this
   *   means copying any mutable objects that comprise the internal 
   *   "deep structure" of the object being cloned and replacing the 
   *   references to these objects with references to the
   *  copies.  If a class contains only primitive fields or references to 
   *  immutable objects, then it is usually the case that no fields in the
   *  object returned by <code>super.clone</code> need to be modified. 
   * <p>
   * The method <code>clone</code> for class <code>Object</code> performs 
   * a specific cloning operation. First, if the class of this object does 
   * not implement the interface <code>Cloneable</code>, then an 
   * <code>CloneNotSupportedException</code>  is thrown. Note that all arrays 
   * are considered to implement the interface <code>Cloneable</code>. 
   * Otherwise, this method creates a new instance of the 
   * class of this object and initializes all its fields with exactly the 
   * contents of the corresponding fields of this object, as if by 
   * assignment. The <code>Object</code> result is then returned. If multiple
   *  levels of duplication are needed, then the entire structure of objects 
   * should be duplicated.  This act of duplicating multiple levels of 
   * non-primitive data is known as a <i>deep clone</i>, as opposed to a 
   * <i>shallow clone</i> which duplicates only the first level of primitive
   * data.
   * 
   * @return     a clone of this instance.
   * @exception  OutOfMemoryError  if there is not enough memory.
   * @see        java.lang.Cloneable
   */
  public Object clone() {
    try {
      return (Subject)super.clone();
    }catch (CloneNotSupportedException e) {
      return null;
    }
  }
  
  public String getUUID() {
    return _principal_uuid;
  }
  
  public String getName() {
    return _principal_name;
  }
  
  public URL getBrowserURL() {
    return _browser_url;
  }
  
  public String getBrowserInfo() {
    return _browser_info;
  }
  
  public String getUserInfo() {
    return _user_info;
  }
  
  public String getEmailAddress() {
    return _email_address;
  }
  
  /**
   * Returns the values of the given credential attribute, or null if this
   * subject has no credential.
   */
  public List getCredentialAttribute(String attribute_name) {
    List result = null;
    
    // A name the credential lacks also yields null rather than an empty list.
    if(_credential != null)
      result = (List)(_credential.get(attribute_name));
    
    return result;
  }
  
  /**
   * Indicates whether some other object is "equal to" this one. All two
   * subjects are the equal, if all their attributes are the same.
   * 
   * @param   obj   the reference object with which to compare.
   * @return  <code>true</code> if this object is the same as the obj argument;
   *          <code>false</code> otherwise.
   * @see     #hashCode()
   * @see     java.util.Hashtable
   */
  public boolean equals(Object obj) {
    if(this == obj)
      return true;
    
    if(obj == null)
      return false;

    if(getClass() != obj.getClass())
      return false;
    
    Subject other = (Subject)obj;
    // The credential map takes no part in equality. Subjects with the same six attributes but
    // different credentials compare equal.
    return  same(_principal_uuid, other._principal_uuid) 
        &&  same(_principal_name, other._principal_name)
        &&  same(_browser_url, other._browser_url)
        &&  same(_browser_info, other._browser_info)
        &&  same(_user_info, other._user_info)
        &&  same(_email_address, other._email_address);
  }

  /**
   * Null-safe comparison of two attribute values.
   */
  private static boolean same(Object first, Object second) {
    return first == null ? second == null : first.equals(second);
  }

  public int hashCode() {
    // This is consistent with equals because equal subjects always share a UUID. It throws
    // NullPointerException when the UUID is null, as after the no-argument constructor.
    return getUUID().hashCode();
  }

  public String toString() {
    return "Subject\n" + "  [uuid=" + _principal_uuid + ", name=" + _principal_name + ",\n" + "   browser_url=" + _browser_url + ", browser_info=" + _browser_info + ",\n" + "   user_info=" + _user_info + ", email_address=" + _email_address + "\n  ]";
  }
  
  public Element toXML() {
    return toXML(Namespace.NO_NAMESPACE);
  }
  
  /**
   * Returns the object as XML Element. This method takes the Namespace to be
   * associated with the XML elements in the document. The default namespace is
   * <code>NO_NAMESPACE</code>. Namespace parameters of value null are replaced
   * with <code>NO_NAMESPACE</code>.
   * 
   * @param namespace Namespace parameter associated with the subject.
   * @return XML element with the subject encoded.
   */
  public Element toXML(Namespace namespace) {
    Element result = null;
    if(result == null) {
       result = new Element(SUBJECT_XML_NAME, namespace);
       // The UUID, name, browser info and user info are always written. The URL and email address
       // are written only when non-null, which the XML constructor accepts because it treats them
       // as optional. The credential is not written, so a subject read back has none.
       result.addContent(new Element(P_UUID_XML_NAME, namespace).addContent(_principal_uuid));
       result.addContent(new Element(P_NAME_XML_NAME, namespace).addContent(_principal_name));
       
       if(_browser_url != null)
         result.addContent(new Element(BROWSER_URL_XML_NAME, namespace).addContent(_browser_url.toString()));
       result.addContent(new Element(BROWSER_INFO_XML_NAME, namespace).addContent(_browser_info));
       result.addContent(new Element(USER_INFO_XML_NAME, namespace).addContent(_user_info));
       
       if(_email_address != null)
         result.addContent(new Element(EMAIL_ADDRESS_XML_NAME, namespace).addContent(_email_address));
       }
     return result;
  }
}
