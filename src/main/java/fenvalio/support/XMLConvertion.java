package fenvalio.support;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Locale;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.Namespace;

import sun.io.MalformedInputException;

/**
 * Provides methods to convert <code>java.util.Properties</code> and
 * <code>java.util.Date</code> to and from XML elements.<br/>
 * Generated XML elements for both types look as follows: <table border="2">
 * <tr>
 * <td>Properties</td>
 * 
 * <td>&lt;properties&gt;<br/>
 * &lt;property key=&quot;{key}&quot;&gt;{value}&lt;/property&gt; <br/>
 * ...<br/>
 * &lt;/properties&gt; <br/>
 * <br/>
 * Values are read with the <code>Properties.getProperty(String name)</code>
 * method and restored with the <code>setProperty(String name, String value)</code>
 * method. The name used for the properties element can get specified.</td>
 * </tr>
 * <tr>
 * <td>Date</td>
 * 
 * <td>&lt;date&gt;{String representation of the date}&lt;/date&gt; <br/>
 * <br/>
 * The text of the element is obtained with the <code>toString()</code> method
 * of <code>Date</code> and parsed back by <code>dateFromXML</code>. The name
 * used for the date element can get specified. <br/>
 * Check the {@link #DATE_FORMAT} formatting string for more details.</td>
 * </tr>
 * </table>
 *  
 */
public class XMLConvertion
{
    private final String sourceCodeID = "$Id: @(#)13  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/support/XMLConvertion.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:41 $";

    /**
     * The name used in the XML generated for any date placed in the <date>
     * parent element (Value: <code>date</code>).
     */
    public static final String DATE_XML_NAME = "date";

    /**
     * Default used in the <properties> parent element for any properties
     * placed in it (Value: <code>properties</code>).
     */
    public static final String PROPERTIES_XML_NAME = "properties";

    /**
     * Used in the key/value XML tree of the properties (Value:
     * <code>property</code>).
     */
    public static final String PROPERTY_XML_NAME = "property";

    /**
     * Human readable description of the date format (Value:
     * <code>dow mon dd hh:mm:ss zzz yyyy</code>). The format describes a date
     * like:
     * <ul>
     * <li>Thu Jan 01 00:00:00 GMT 1970</li>
     * <li>Sat Apr 27 05:11:31 GMT 2002</li>
     * </ul>
     */
    public static final String DATE_FORMAT_HUMAN = "dow mon dd hh:mm:ss zzz yyyy";

    /**
     * The format used to parse the XML representation of dates, which is the
     * output of <code>Date.toString()</code>, back to their
     * <code>java.util.Date</code> representations. <br/>
     * The date format is (Value: <code>EEE MMM dd HH:mm:ss zzz yyyy</code>).
     * The format of the string describes a date like:
     * <ul>
     * <li>Thu Jan 01 00:00:00 GMT 1970</li>
     * <li>Sat Apr 27 05:11:31 GMT 2002</li>
     * </ul>
     */
    public static final String DATE_FORMAT = "EEE MMM dd HH:mm:ss zzz yyyy";

    /**
     * Key in the attribute list of each property element. Its value is the key
     * of the property converted by the propertiesToXML methods (Value:
     * <code>key</code>).
     */
    public static final String PROPERTY_KEY_NAME = "key";

    /**
     * Formater used to parse the XML representation of a date. Uses English
     * names like <code>Date.toString()</code> does.
     */
    private static final SimpleDateFormat DATE_FORMATER = new SimpleDateFormat(DATE_FORMAT, Locale.US);
    
    /**
     * Instance of <code>Date</code> that is reset by the dateToXML methods
     * taking a long value. Meant to avoid the regular instantiation of date
     * instances.
     */
    private static Date _date_instance = new Date(0);

    /**
     * Creates an <code>Element</code> containing key/value elements with the
     * <var>properties</var> key/value pairs. The <properties> parent element
     * is named <code>PROPERTIES_XML_NAME</code>, the <property> elements are
     * named <code>PROPERTY_XML_NAME</code>.
     * 
     * @param properties
     *            properties converted to an XML-element.
     * @return XML-element holding all <var>properties</var> key/value pairs
     */
    public static Element propertiesToXML(Properties properties)
    {
        return propertiesToXML(properties, PROPERTIES_XML_NAME);
    }

    /**
     * Creates an XML element with the <var>properties</var> with
     * an specific namespace <var>namespace</var>. The <var>namespace</var>
     * is used for all pieces of content within the properties.
     * 
     * @param properties
     *            properties placed into the XML-tree
     * @param namespace
     *            namespace for the properties content
     * @return properties as a XML-element with content in the specified
     *         namespace
     */
    public static Element propertiesToXML(Properties properties, Namespace namespace)
    {
        return propertiesToXML(properties, PROPERTIES_XML_NAME, namespace);
    }

    /**
     * Creates an <code>Element</code> containing key/value elements with the
     * <var>properties</var> key/value pairs. The parent element that contains
     * all property elements is named <var>properties_tag_name</var>, the
     * <property> elements are named <code>PROPERTY_XML_NAME</code>.
     * 
     * @param properties
     *            properties converted to an XML-element.
     * @param properties_tag_name
     *            element name used for the <var>properties</var> parent
     *            element.
     * @return XML-element holding all <var>properties</var> key/value pairs
     */
    public static Element propertiesToXML(Properties properties, String properties_tag_name)
    {
        return propertiesToXML(properties, properties_tag_name, Namespace.NO_NAMESPACE);
    }

    /**
     * Builds the parent element and one child per key, all in the given namespace.
     * propertiesFromXML reads children only in the parent's namespace, so both sides agree only
     * while the children share it. An empty Properties yields a parent with no children.
     */
    public static Element propertiesToXML(Properties properties, String properties_tag_name, Namespace namespace)
    {
        Element xml_properties = new Element(properties_tag_name, namespace);

        String key = null;
        // propertyNames also returns keys held in the defaults, and getProperty resolves them, so
        // defaults become ordinary entries and come back flat after a round trip. Element order
        // follows the hash table's enumeration order, not insertion order.
        for (Enumeration keys = properties.propertyNames(); keys.hasMoreElements();)
        {
            // propertyNames throws ClassCastException itself if the table holds a non-String key,
            // so every key reaching this cast is a String.
            key = (String) keys.nextElement();
            // The value becomes the element text and the key an attribute, e.g. key "a" with value
            // "1" gives <property key="a">1</property>.
            xml_properties.addContent(new Element(PROPERTY_XML_NAME, namespace).addContent(properties.getProperty(key)).setAttribute(PROPERTY_KEY_NAME, key));
        }

        return xml_properties;
    }

    /**
     * Converts properties in the form of key/value pairs back to a
     * <code>Properties</code> instance.
     * 
     * @param xml_properties
     *            XML-element holding properties.
     * @return properties held
     * @throws NullPointerException
     *             when <code>null</code> is given
     */
    public static Properties propertiesFromXML(Element xml_properties)
    {
        if (xml_properties == null)
            throw new NullPointerException("The xml_properties given as parameter to the propertiesFromXML method is null");

        Properties properties = new Properties();

        // Only children named PROPERTY_XML_NAME in the parent's own namespace are read; other
        // children are ignored. A later element with the same key overwrites an earlier one.
        for (Iterator properties_iterator = xml_properties.getChildren(PROPERTY_XML_NAME, xml_properties.getNamespace()).iterator(); properties_iterator.hasNext();)
        {
            Element property = (Element) properties_iterator.next();
            // A property element without the key attribute makes getAttribute return null, so
            // getValue throws NullPointerException. The text is taken untrimmed, so whitespace
            // around a value is kept.
            properties.setProperty(property.getAttribute(PROPERTY_KEY_NAME).getValue(), property.getText());
        }

        return properties;
    }

    /**
     * Creates a <code>Element</code> containing the given date-time.
     * XML-element has the name <code>DATE_XML_NAME</code>.
     * 
     * @param date date to convert
     * @return XML element that contains the date-time.
     */
    public static Element dateToXML(Date date)
    {
        return dateToXML(date, DATE_XML_NAME);
    }


    /**
     * Converts a long value representing a date to its XML representation
     * and packs it into an XML element.
     * @param date date in milliseconds since the epoch
     * @return XML element containing the date
     */
    public static Element dateToXML(long date) {
        // The shared Date is reset and then rendered, so the lock has to cover both steps;
        // otherwise another thread could reset the time in between and this element would carry
        // the other thread's date. The element keeps only the string from toString, so the shared
        // Date does not escape.
        synchronized (_date_instance) {
            _date_instance.setTime(date);
            return dateToXML(_date_instance);
        }
    }

    /**
     * Converts a long value representing a date to its XML representation
     * and packs it into an XML element.
     * @param date date in milliseconds since the epoch
     * @param xml_date_name name the <code>date</code> element will get
     * @return XML element with the name <code>xml_date_name</code>
     * containing the date as its char contents
     */
    public static Element dateToXML(long date, String xml_date_name) {
        // Same locking as dateToXML(long): setTime and the rendering must happen under one lock.
        synchronized (_date_instance) {
            _date_instance.setTime(date);
            return dateToXML(_date_instance, xml_date_name);
        }
    }

    /**
     * Converts a long value representing a date to its XML representation
     * and packs it into an XML element.
     * @param date date in milliseconds since the epoch
     * @param namespace <code>date</code> element will get this namespace
     * @return XML element with a namespace
     * containing the date as its char contents
     */
    public static Element dateToXML(long date, Namespace namespace) {
        // Same locking as dateToXML(long): setTime and the rendering must happen under one lock.
        synchronized (_date_instance) {
            _date_instance.setTime(date);
            return dateToXML(_date_instance, namespace);
        }
    }

    /**
     * Converts a long value representing a date to its XML representation
     * and packs it into an XML element.
     * @param date date in milliseconds since the epoch
     * @param xml_date_name name the <code>date</code> element will get
     * @param namespace <code>date</code> element will get this namespace
     * @return XML element with the name <code>xml_date_name</code>
     * and the namespace <code>namespace</code>,
     * containing the date as its char contents
     */
    public static Element dateToXML(long date,
                                    String xml_date_name,
                                    Namespace namespace) {
        // Same locking as dateToXML(long): setTime and the rendering must happen under one lock.
        synchronized (_date_instance) {
            _date_instance.setTime(date);
            return dateToXML(_date_instance, xml_date_name, namespace);
        }
    }

    /**
     * Creates a <code>Element</code> containing the given date-time.
     * XML-element with the namespace <var>namespace</var> and the name 
     * <code>DATE_XML_NAME</code>.
     * 
     * @param date date to convert
     * @param namespace namespace for the date
     * @return XML element that contains the date-time.
     */
    public static Element dateToXML(Date date, Namespace namespace)
    {
        return dateToXML(date, DATE_XML_NAME, namespace);
    }

    /**
     * Creates a <code>Element</code> containing the given date-time.
     * The <code>Date</code> instance is packed into an XML element using the
     * <var>xml_date_name</var> for the XML element.
     * 
     * @param date date to convert
     * @param xml_date_name name the <code>date</code> element will get
     * @return XML element with the name <code>xml_date_name</code>
     * containing the date as its char contents
     */
    public static Element dateToXML(Date date, String xml_date_name)
    {
        // The text is Date.toString(), which uses the default time zone and whole seconds;
        // milliseconds are dropped, so 1500 ms comes back from dateFromXML as 1000 ms. This
        // overload creates the element without a namespace.
        return new Element(xml_date_name).addContent(date.toString());
    }


    /**
     * Creates a <code>Element</code> containing the date-time from
     * <var>date</var>. Element's XML name is <var>xml_date_name</var>.
     * 
     * @param date date to convert
     * @param xml_date_name name of the resulting XML element
     * @param namespace namespace of the resulting XML element
     * @return XML element with name <code>xml_date_name</code> and the
     *         namespace <var>namespace</var>, holding the date-time
     *         information as text in the format
     *         <code>EEE MMM dd HH:mm:ss zzz yyyy</code>.
     */
    public static Element dateToXML(Date date, String xml_date_name, Namespace namespace)
    {
        return new Element(xml_date_name, namespace).addContent(date.toString());
    }

    /**
     * Reconstructs the <code>Date</code> instance held by the
     * <var>xml_date</var>. <var>xml_date</var> has to have the date format
     * of DATE_FORMATER.
     * 
     * @param xml_date XML-date with char sequence of the generated format
     * @return date instance reconstructed from XML
     * @exception sun.io.MalformedInputException
     *                is thrown when the date format is violated.
     */
    public static Date dateFromXML(Element xml_date) throws MalformedInputException
    {
        try
        {
            // Surrounding whitespace is trimmed before parsing. Locale.US matches the English day
            // and month names of Date.toString() whatever the default locale; e.g. "Thu Jan 01
            // 00:00:00 GMT 1970" parses to 0 ms. Text after the year is ignored, since
            // parse(String) need not consume the whole string. The shared formatter is not
            // thread-safe, so it is used under its own lock.
            synchronized (DATE_FORMATER)
            {
                return DATE_FORMATER.parse(xml_date.getTextTrim());
            }
        }
        catch (ParseException e)
        {
            // ParseException is rethrown as MalformedInputException, an IOException subtype,
            // carrying the rejected text and the expected pattern.
            throw new MalformedInputException("Date value " + xml_date.getTextTrim()
                + " couldn't get parsed. " + "Has to be of format: " + DATE_FORMAT
                + ". Parsing reults in ParseException: " + e.getMessage());
        }
    }
}
