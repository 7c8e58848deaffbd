package fenvalio.container;

import fenvalio.Subject;
import fenvalio.TimeInterval;
import fenvalio.configuration.ConfigKeys;
import fenvalio.configuration.Configuration;
import fenvalio.support.SharedXmlOutputter;
import fenvalio.support.XMLConvertion;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Date;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.Namespace;

import sun.io.MalformedInputException;

/**
 * This form of an AMWebARS container is used as container serialization
 * of all container types. The container consists of a name, a namespace,
 * a descriptor, a subject, a validity interval, a creation date,
 * properties and a payload.
 *
 * This class uses XML to store the payload in a serialized form and
 * to provide an easy handling of the content with its namespace support.
 */
public class AMWebARSContainer implements Serializable {

	//	------------------------------------------------------------
	//	--- Constants
	//	------------------------------------------------------------

	private final String AMWebARSContainer_java_sourceCodeID =
		"$Id: @(#)65  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/container/AMWebARSContainer.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:20 $";

	/**
	 * The xml name of the container type identifier.
	 */
	public final static String CONTAINER_TYPE_ID_XML_NAME = "container_type_id";

	/**
	 * Defines the name of the xml element that
	 * wraps the container payload.
	 */
	public final static String PAYLOAD_XML_NAME = "ContainerPayload";

	//	------------------------------------------------------------
	//	--- Variables
	//	------------------------------------------------------------

	private final static Date _date_instance = new Date(0);

	/**
	 * Initial capacity, in characters, of both the shared buffer and the per-call buffers used to
	 * build the container type id.
	 */
	private final static int STRING_BUFFER_SIZE = 256;

    /**
     * One buffer shared by all instances. getStringBuffer clears it under its own lock before
     * handing it out.
     */
    private final static StringBuffer _key_buffer = new StringBuffer(STRING_BUFFER_SIZE);
    
	/**
	 * The name of the container.
	 * This attribute corresponds to the root tag of the container.
	 */
	private String _container_name;

	/**
	 * The name of the namespace used for this container.
	 * This corresponds to the namespace of the root
	 * element of the container.
	 */
	private String _namespace_prefix;

	/**
	 * Buffer used to store the containertype_id.
	 */
	private String _container_type_id;

	/**
	 * The descriptor attached to this container.
	 */
	private AMWebARSContainerDescriptor _descriptor;

	/**
	 * A container payload represented in an XML format.
	 */
	private Element _payload;

	/**
	 * The subject
	 */
	private Subject _subject;

	/**
	 * The validity interval.
	 */
	private TimeInterval _validity_interval;

	/**
	 * The date of creation of this container.
	 */
	private long _date;

	/**
	 * The properties stored in this container.
	 */
	private Properties _properties;

	/**
	 * This is static, so every constructor call rereads USE_SHARED_STRING_BUFFER, and the value
	 * read last applies to all instances. A missing entry means the shared buffer is used.
	 */
	private static boolean _use_shared_string_buffer;

	//	------------------------------------------------------------
	//	--- Constructors
	//	------------------------------------------------------------

	/**
	 * Creates a container for a given container type id.
	 */
	public AMWebARSContainer(String container_type_id)
	{
		_use_shared_string_buffer = Configuration.getInstance().isPropertyTrue(ConfigKeys.USE_SHARED_STRING_BUFFER, true);
		_key_buffer.ensureCapacity(STRING_BUFFER_SIZE);
		
		if (container_type_id == null) {
			throw new NullPointerException(
				"The container_type_id given as parameter to the AMWebARSContainer constructor is null");
		}

		// Name and namespace are derived from the type id. _container_type_id stays null and is
		// rebuilt on demand by getContainerTypeID.
		_container_name = ContainerTypeID.nameOfTypeID(container_type_id);
		_namespace_prefix = ContainerTypeID.namespaceOfTypeID(container_type_id);
		_descriptor = ContainerDescriptorTable.getInstance().getContainerDescriptor(container_type_id);

		_properties = new Properties();

	}

	/**
	 * Creates a container for a given name and an
	 * namespace name.
	 */
	public AMWebARSContainer(String container_name, String namespace_name)
	{
		_use_shared_string_buffer = Configuration.getInstance().isPropertyTrue(ConfigKeys.USE_SHARED_STRING_BUFFER, true);
		_key_buffer.ensureCapacity(STRING_BUFFER_SIZE);
		
		if (container_name == null) {
			throw new NullPointerException(
				"The container_name given as parameter to the AMWebARSContainer constructor is null");
		}

		// A null namespace is stored as NO_NAMESPACE, but the descriptor lookup below still
		// receives the original null.
		if (namespace_name == null) {
			_namespace_prefix = ContainerTypeID.NO_NAMESPACE;
		} else {
			_namespace_prefix = namespace_name;
		}

		_container_name = container_name;
		_descriptor =
			ContainerDescriptorTable.getInstance().getContainerDescriptor(container_name, namespace_name);

		_properties = new Properties();
	}

	/**
	 * This constructor creates an amwebars container from its name,
	 * namespace, container type id and descriptor, with an empty
	 * properties object.
	 */
	AMWebARSContainer(
		String container_name,
		String namespace_name,
		String container_type_id,
		AMWebARSContainerDescriptor descriptor)
	{
		_use_shared_string_buffer = Configuration.getInstance().isPropertyTrue(ConfigKeys.USE_SHARED_STRING_BUFFER, true);
		_key_buffer.ensureCapacity(STRING_BUFFER_SIZE);
		
		// Only namespace_name may be null. Like in the public constructor, it becomes
		// NO_NAMESPACE.
		if (container_name == null
			|| container_type_id == null
			|| descriptor == null) {
			throw new NullPointerException(
				"One of the parameters given to the AMWebARSContainer constructur is null. container_name="
					+ container_name
					+ ", container_type_id="
					+ container_type_id
					+ ", descriptor="
					+ descriptor);
		}

		if (namespace_name == null) {
			_namespace_prefix = ContainerTypeID.NO_NAMESPACE;
		} else {
			_namespace_prefix = namespace_name;
		}

		_container_name = container_name;
		// The given type id is kept as is, so getContainerTypeID returns it without building it
		// from name and namespace.
		_container_type_id = container_type_id;
		_descriptor = descriptor;

		_properties = new Properties();
	}

	/**
	 * Creates an instance from its xml serialization.
	 *
	 * @param xml_container
	 *      the xml element that was created by a previous call of toXML().
	 *
	 */
	public AMWebARSContainer(Element xml_container) throws MalformedInputException {

		_use_shared_string_buffer = Configuration.getInstance().isPropertyTrue(ConfigKeys.USE_SHARED_STRING_BUFFER, true);
		_key_buffer.ensureCapacity(STRING_BUFFER_SIZE);
		
		if (xml_container == null) {
			throw new NullPointerException(
				"The xml_container given as parameter to the AMWebARSContainer XML constructor is null");
		}

		// Created before parsing, so XML without a properties element still yields an empty,
		// non-null property set.
		_properties = new Properties();

		// Children are matched by name only. Unknown elements are skipped, and a repeated element
		// overwrites the earlier value. Fields with no element stay null, and the date stays 0.
		List cont_content = xml_container.getChildren();

		for (Iterator iter = cont_content.iterator(); iter.hasNext();) {
			Element element = (Element) iter.next();

			if (element.getName().equals(CONTAINER_TYPE_ID_XML_NAME)) {
				_container_name = ContainerTypeID.nameOfTypeID(element.getTextTrim());
				_namespace_prefix = ContainerTypeID.namespaceOfTypeID(element.getTextTrim());
				_descriptor =
					ContainerDescriptorTable.getInstance().getContainerDescriptor(element.getTextTrim());
			}

			if (element.getName().equals("subject")) {
				_subject = new Subject(element);
			}

			if (element.getName().equals("timeinterval")) {
				_validity_interval = new TimeInterval(element);
			}

			if (element.getName().equals(PAYLOAD_XML_NAME)) {
				// Only the first child of the payload wrapper is kept. An empty wrapper makes
				// get(0) throw IndexOutOfBoundsException.
				_payload = (Element) element.getChildren().get(0);
			}

			if (element.getName().equals("date")) {
				// Stored as milliseconds since the epoch, the same unit that getDate and setDate
				// use.
				_date = XMLConvertion.dateFromXML(element).getTime();

			}

			if (element.getName().equals("properties")) {
				_properties = XMLConvertion.propertiesFromXML(element);
			}

		}

	}

	//	------------------------------------------------------------
	//	--- Public Operations
	//	------------------------------------------------------------

	/**
	 * Gets the containertype id constructed out of the
	 * name and the namespace.
	 */
	public String getContainerTypeID() {
		// Built once and then cached. Name and namespace have no setters, so the cached value
		// cannot go stale.
		if (_container_type_id == null) {
		    
		    String namespace = _namespace_prefix;
		    if( namespace == null ) namespace = ContainerTypeID.NO_NAMESPACE;
			if (namespace == null || namespace.equals("")) {
			    _container_type_id = _container_name;
			} else {
			    // Example: namespace "ns" and name "cont" give "ns:cont". An empty namespace gives
			    // just "cont".
			    StringBuffer buffer = getStringBuffer();
			    synchronized (buffer) {
			        buffer.setLength(0);
			        buffer.append(_namespace_prefix);
			        buffer.append(":");
			        buffer.append(_container_name);
			        _container_type_id = buffer.toString();
			    }
			}
		}

		return _container_type_id;
	}

	/**
	 * Gets the namespace name of this container.
	 */
	public String getNamespacePrefix() {
		return _namespace_prefix;
	}

	/**
	 * Gets the name of the container,
	 */
	public String getContainerName() {
		return _container_name;
	}

	/**
	 * Gets the descriptor in use.
	 */
	public AMWebARSContainerDescriptor getDescriptor() {
		return _descriptor;
	}

	/**
	 * Gets the payload of this container.
	 *
	 * @return the payload cast to an Element. A <CODE>null</CODE> is returned
	 * if the payload was never set by setPayload() method.
	 */
	public Element getPayload() {
		return _payload;
	}

	/**
	 * Sets the payload. The object given as parameter will be used
	 * as payload without any kind of copying.
	 */
	public void setPayload(Element payload) {
		_payload = payload;
	}

	/**
	 * Gets the subject.
	 */
	public Subject getSubject() {
		return _subject;
	}

	/**
	 * Sets the subject. The object given as parameter will be used
	 * as subject without any kind of copying.
	 */
	public void setSubject(Subject subject) {
		_subject = subject;
	}

	/**
	 * Gets the validity_interval.
	 */
	public TimeInterval getValidityInterval() {
		return _validity_interval;
	}

	/**
	 * Sets the validity_interval. The object given as parameter will be used
	 * as validity interval without any kind of copying.
	 */
	public void setValidityInterval(TimeInterval validity_interval) {
		_validity_interval = validity_interval;
	}

	/**
	 * Determines if the container is valid at a given date
	 */
	public boolean isValidAt(Date t) {
		boolean ret;

		// Unlike the long overload, a null date is rejected. Without a validity interval, both
		// overloads report false.
		if (t == null) {
			throw new NullPointerException("The date given as parameter to isValidAt is null");
		}

		if (_validity_interval != null) {
			ret = _validity_interval.isInside(t);
		} else {
			ret = false;
		}

		return ret;
	}

	/**
	 * Determines if the container is valid at a given point of the time axises.
	 * Here the length of the long is measured in milliseconds and a value of
	 * 0 represents the Date constructed of 1970.1.1;00:00.000.
	 */
	public boolean isValidAt(long t) {

		boolean ret;

		if (_validity_interval != null) {
			ret = _validity_interval.isInside(t);
		} else {
			ret = false;
		}

		return ret;
	}

	/**
	 * Determines if the payload is valid. No validation is
	 * done, so false is always returned.
	 */
	public boolean isPayloadValid() {
		boolean ret;

		ret = false;

		return ret;
	}

	/**
	 * Gets the date of the creation of this container.
	 */
	public long getDate() {
		return _date;
	}

	/**
	 * Sets the date of the creation of this container.
	 * It is not verified if the value set is in the past.
	 */
	public void setDate(long date) {
		_date = date;
	}

	/**
	 * Gets a property named by the key parameter. If the
	 * key is not found the null is returned.
	 */
	public String getProperty(String key) {
		return _properties.getProperty(key);
	}

	/**
	 * Gets a property named by the key parameter. If the
	 * key is not found the given default value is returned.
	 */
	public String getProperty(String key, String default_value) {
		return _properties.getProperty(key, default_value);
	}

	/**
	 * Sets a key value pair.
	 */
	public Object setProperty(String key, String value) {
		// Returns the previous value for the key, or null if there was none.
		return _properties.setProperty(key, value);
	}

	/**
	 * Gets an enumeration of all properties.
	 */
	public Enumeration propertyNames() {
		return _properties.propertyNames();
	}
	
	/**
	 * This operation removes all key value pairs from the
	 * properties.
	 */
	public void clearProperties()
	{
	    _properties.clear();
	}

	/**
	 * Converts this container to an property object. No
	 * reference to the containers content is
	 * returned.
	 *
	 * <BR><BR>
	 * The container may contain an empty property object.
	 */
	public Properties toProperties() {
		// Filled with string copies, so changing the result does not touch this container. Null
		// fields are left out. Payload, subject, interval and nested properties are written as XML
		// text.
		Properties properties = new Properties();

		if (_container_name != null) {
			properties.setProperty("container_name", _container_name);
		}

		if (_namespace_prefix != null) {
			properties.setProperty("namespace", _namespace_prefix);
		}

		if (_payload != null) {
			properties.setProperty("payload", SharedXmlOutputter.getInstance().outputString(_payload));
		}

		if (_subject != null) {
			properties.setProperty("subject", SharedXmlOutputter.getInstance().outputString(_subject.toXML()));
		}

		if (_validity_interval != null) {
			properties.setProperty(
				"validity_interval",
				SharedXmlOutputter.getInstance().outputString(_validity_interval.toXML()));
		}

		// _date_instance is one static Date shared by all instances. Setting and reading it under
		// its lock keeps concurrent callers from formatting each other's time.
		synchronized (_date_instance) {
		    _date_instance.setTime( _date );
		    properties.setProperty("date", _date_instance.toString() );
		}

        if (_properties != null) {
            properties.setProperty(
                "properties",
                SharedXmlOutputter.getInstance().outputString(XMLConvertion.propertiesToXML(_properties)));
        }

		return properties;
	}

	/**
	 * Determines if two containers are equal. Two containers are equal if
	 * they have the following attributes the same.
	 *
	 * <BR><BR><UL>
	 * <LI> container_name
	 * <LI> namespace_name
	 * <LI> descriptor
	 * <LI> subject
	 * <LI> validity_interval
	 * <LI> date
	 * <LI> properties
	 * </UL><BR><BR>
	 */
	public boolean equals(Object param) {

		//         self check
		if (this == param)
			return true;

		//         null check
		if (param == null)
			return false;

		if (getClass() != param.getClass())
			return false;

		AMWebARSContainer other = (AMWebARSContainer) param;

		// The payload is not compared, so two containers that differ only in payload are equal.
		return (
			_container_name == null
				? other._container_name == null
				: _container_name.equals(other._container_name))
			&& (_namespace_prefix == null ? other._namespace_prefix == null : _namespace_prefix.equals(other._namespace_prefix))
			&& (_descriptor == null ? other._descriptor == null : _descriptor.equals(other._descriptor))
			&& (_subject == null ? other._subject == null : _subject.equals(other._subject))
			&& (_validity_interval == null ? other._validity_interval == null : _validity_interval.equals(other._validity_interval))
			&& _date == other._date
			&& (_properties == null ? other._properties == null : _properties.equals(other._properties));
	}

	/**
	 * Returns a hash code that agrees with equals: equal containers share their container_name.
	 */
	public int hashCode() {
		return (_container_name == null ? 0 : _container_name.hashCode());
	}

	/**
	 * returns a String representation of this object.
	 *
	 * @return
	 *      a String representing the content of this container.
	 */
	public String toString() {
		String ret;

		ret =
			"AMWebARSContainer\n"
				+ "  ["
				+ "container_name="
				+ _container_name
				+ ", namespace="
				+ _namespace_prefix
				+ "\n"
				+ "   "
				+ "descpriptor="
				+ (_descriptor == null ? null : _descriptor.getContainerTypeID())
				+ "\n"
				+ "   "
				+ "subject="
				+ _subject
				+ "\n"
				+ "   "
				+ "validity_time="
				+ _validity_interval
				+ ", date=";

        synchronized (_date_instance) {
            _date_instance.setTime(_date);
            ret += _date_instance.toString();
        }

		ret += "\n"
			+ "   properties="
			+ _properties
			+ "\n"
			+ "   payload="
			+ _payload
			+ "\n"
			+ "  ]";

		return ret;
	}

	/**
	 * Returns content of this container as XML element.
	 * The element created can used by the constructor using
	 * XML as serialization format.
	 *
	 * @return
	 *      the xml that represents this container.
	 */
	public Element toXML() {
		Element xml;

		Namespace ns;
		if (_namespace_prefix != null) {
			// The stored prefix is passed as the namespace URI, and every element written below is
			// placed in that namespace.
			ns = Namespace.getNamespace(_namespace_prefix);
		} else {
			ns = Namespace.NO_NAMESPACE;
		}

		xml = new Element(_container_name, ns);

		// The XML constructor rebuilds name, namespace and descriptor from this element alone.
		xml.addContent(new Element(CONTAINER_TYPE_ID_XML_NAME, ns).addContent(getContainerTypeID()));

		// Subject, validity interval and payload must all be set before calling this. A null one
		// throws NullPointerException.
		xml.addContent(_subject.toXML(ns));

		xml.addContent(_validity_interval.toXML(ns));

		xml.addContent(XMLConvertion.dateToXML(_date, ns));

		xml.addContent(XMLConvertion.propertiesToXML(_properties, ns));

		// A JDOM element can have only one parent, so a clone is added. This way the container's
		// own payload stays unattached and can be serialized again.
		xml.addContent(new Element(PAYLOAD_XML_NAME, ns).addContent((Element) _payload.clone()));

		return xml;

	}

	/**
	 * Not implemented; nothing is written.
	 */
	private void writeObject(ObjectOutputStream out) {
	}

	/**
	 * Not implemented; nothing is read.
	 */
	private void readObject(ObjectInputStream in) {
	}

	/**
	 * Gets a cleared buffer: the shared one if so configured,
	 * otherwise a new one.
	 */
	private static StringBuffer getStringBuffer() {
	    // In shared mode every caller gets the same instance, and the lock here covers only the
	    // clearing. getContainerTypeID locks the buffer again and clears it once more before
	    // appending and reading it.
	    if( _use_shared_string_buffer ) {
	        synchronized( _key_buffer ) {
	            _key_buffer.delete(0,_key_buffer.length());
	            return _key_buffer;
	        }
	    }
	    else {
	        // Otherwise each call gets a fresh buffer, which needs no locking.
	        return new StringBuffer(STRING_BUFFER_SIZE);
	    }
	}
}
