package fenvalio.container;

import fenvalio.container.dependency.DependencyTerm;
import fenvalio.support.XMLConvertion;

import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Properties;

import org.jdom.Element;
import org.jdom.Namespace;
import org.jdom.output.XMLOutputter;

import sun.io.MalformedInputException;

/**
 * The interface of the container descriptor.
 *
 */

public class AMWebARSContainerDescriptor implements Serializable
{

  private final String AMWebARSContainerDescriptor_java_sourceCodeID = "$Id: @(#)66  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/container/AMWebARSContainerDescriptor.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:21 $";
  
  /** the name of the XML element storing the descriptor */
  public static final String DESCRIPTOR_XML_NAME          = "ContainerDescriptor";
  /** the name of the XML element storing the container_type_id */
  public static final String CONTAINER_TYPE_ID_XML_NAME   = "container_type_id";
  /** the name of the XML element storing the container_name */
  public static final String CONTAINER_NAME_XML_NAME      = "container_name";
  /** the name of the XML element storing the namespace */
  public static final String NAMESPACE_XML_NAME           = "namespace_prefix";
  /** the name of the XML element storing the cost */
  public static final String COST_XML_NAME                = "cost";
  /** the name of the XML element storing the protocol_id */
  public static final String PROTOCOL_ID_XML_NAME         = "protocol_id";
  /** the name of the XML element storing the provider_id */
  public static final String PROVIDER_ID_XML_NAME        = "provider_id";
  /** the name of the XML element storing the payload-format */
  public static final String PAYLOAD_FORMAT_XML_NAME      = "ContainerPayloadFormat";
  
  /** the name of the XML element storing the client initialization properties	*/
  public static final String CLIENT_INIT_PROPERTY_XML_NAME = "client_init_properties";
  
  /** the name of the container */
  private String      _container_name;
  /** the xml-namespace prefix of the container name */
  private String      _namespace_prefix;
  /** the full container type id (namespace:name) */
  private String      _container_type_id;
  /** the costs of sending one message */
  private String      _cost;
  /** the protocol of the provider of this container: HTTPS, JMS, ..*/
  private String      _protocol_id;
  /** the service-id of the service that provides this container */
  private String      _provider_id;
  /** properties of the container */
  private Properties  _properties;
  /** properties of the container used for initializing the ReadContainerService	&
  		WriteContainerService classes */
  private Properties	_client_init_properties;
  /** the payload-format of the container */
  private Element     _payload_format;
  /** container dependency information */
  private DependencyTerm	_dependency;
  
  
  /**
   * Creates a new AMWebARSContainerDescriptor with a full serviceType_id
   * 
   * @param containerType_id the full serviceType_id
   */
  AMWebARSContainerDescriptor(String containerType_id)
  {
    // Splits the type id at its last delimiter. "ns:mail" gives name "mail", namespace "ns" and
    // type id "ns:mail". "mail" gives a null namespace and type id "mail". The table registers the
    // descriptor under the type id computed here.
    if (containerType_id == null)
      throw new NullPointerException("The container_type_id given as parameter to the AMWebARSContainerDescriptor constructor is null");
    
    _container_name = ContainerTypeID.nameOfTypeID(containerType_id);
    _namespace_prefix = ContainerTypeID.namespaceOfTypeID(containerType_id);
    _container_type_id = ContainerTypeID.extendByNamespace(containerType_id);
    // Both property sets start empty, so the property accessors work on a descriptor that has not
    // yet been filled.
    _properties = new Properties();
		_client_init_properties = new Properties();
  }
  
  /**
   * Creates a new AMWebARSContainerDescriptor
   * 
   * @param container_name the container name
   * @param namespace_prefix the xml-namespace prefix
   */
  AMWebARSContainerDescriptor(String container_name, String namespace_prefix)
  {
    // The container name is mandatory. A null namespace is allowed and is normalised below.
    if (container_name == null)
      throw new NullPointerException("The container_name given as parameter to the AMWebARSContainerDescriptor constructor is null");
    
    // A null prefix becomes NO_NAMESPACE. A null or empty prefix makes the type id the bare name:
    // ("mail", null) gives "mail", while ("mail", "ns") gives "ns:mail".
    if (namespace_prefix == null)
      _namespace_prefix = ContainerTypeID.NO_NAMESPACE;
    else 
      _namespace_prefix = namespace_prefix;
    
    _container_name = container_name;
    _container_type_id = ContainerTypeID.combineNameAndNamespace(_container_name, _namespace_prefix);
    _properties = new Properties();
		_client_init_properties = new Properties();
  }
  
  /**
   * Creates a new AMWebARSContainerDescriptor from a the corresponding XML
   * 
   * @param xml_descriptor the XML-element containing the descriptor
   * @throws MalformedInputException is thrown if the given XML is malformed
   *         or not containing a mandetory value
   */
  AMWebARSContainerDescriptor(Element xml_descriptor)
    throws MalformedInputException  
  {
    // Children are matched by element name, so their order does not matter. A repeated element
    // overwrites the earlier one, so the last one wins. Text is trimmed. Unknown children are
    // ignored, including the container_type_id element that toXML writes; the type id is
    // recomputed from name and namespace at the end.
    if (xml_descriptor == null)
      throw new NullPointerException("The xml_descriptor given as parameter to the AMWebARSContainerDescriptor XML constructor is null");
    
    // These defaults ensure a descriptor whose XML has no property elements still holds empty
    // property sets.
    _properties = new Properties();
		_client_init_properties = new Properties();
    Iterator child_iterator = xml_descriptor.getChildren().iterator();
    while (child_iterator.hasNext())
    {
      Element child = (Element) child_iterator.next();
      if (child.getName().equals(AMWebARSContainerDescriptor.CONTAINER_NAME_XML_NAME))
        _container_name = child.getTextTrim();
      
      if (child.getName().equals(AMWebARSContainerDescriptor.NAMESPACE_XML_NAME))
        _namespace_prefix = child.getTextTrim();
      
      if (child.getName().equals(AMWebARSContainerDescriptor.COST_XML_NAME))
        _cost = child.getTextTrim();
      
      if (child.getName().equals(AMWebARSContainerDescriptor.PROTOCOL_ID_XML_NAME))
        _protocol_id = child.getTextTrim();

      if (child.getName().equals(AMWebARSContainerDescriptor.PROVIDER_ID_XML_NAME))
        _provider_id = child.getTextTrim();
      
      // Only the first child element of the payload-format element is kept, so that element must
      // contain at least one child element.
      if (child.getName().equals(AMWebARSContainerDescriptor.PAYLOAD_FORMAT_XML_NAME))
        _payload_format = (Element)child.getChildren().get(0);
			
			if (child.getName().equals(AMWebARSContainerDescriptor.CLIENT_INIT_PROPERTY_XML_NAME))
        _client_init_properties = XMLConvertion.propertiesFromXML(child);
      
      // The plain property set is matched by the literal name "properties" rather than by one of
      // the constants above.
      if (child.getName().equals("properties"))
        _properties = XMLConvertion.propertiesFromXML(child);
    }
    
    // The mandatory values are name, provider_id, protocol_id and payload format. They are checked
    // in this order and only the first missing one is reported. The name is checked first so the
    // later messages can include it. Namespace and cost are optional.
    if (_container_name == null) 
    {
      throw new MalformedInputException("The descriptor's container name isn't set.");
    }
    else if (_provider_id == null) 
    {
      throw new MalformedInputException("The descriptor's provider_id isn't set. Descriptor: "+_container_name);
    } 
    else if (_protocol_id == null) 
    {
      throw new MalformedInputException("The descriptor's protocol_id isn't set. Descriptor: "+_container_name);
    } 
    else if (_payload_format == null) 
    {
      throw new MalformedInputException("The descriptor's payload_format isn't set. Descriptor: "+_container_name);
    }
    
    // When no namespace_prefix element was present the namespace stays null and the type id is the
    // bare name.
    _container_type_id = ContainerTypeID.combineNameAndNamespace(_container_name, _namespace_prefix);
  }
 
  /**
   * Get the container descriptor for the specified service container type
   * @param container_type_id the full name of the container
   * @return the container descriptor
   */
  public static AMWebARSContainerDescriptor getInstance(String container_type_id)
  {
    // This delegates to the shared table, so an unknown id throws NoSuchElementException instead
    // of returning null.
    return ContainerDescriptorTable.getInstance().getContainerDescriptor(container_type_id);
  }
 
  /**
   * Get the container type id
   * 
   * @return the full container type id 
   */
  public String getContainerTypeID()
  {
    // Fills the type id on demand if it is unset. Every constructor already sets it, so this only
    // matters if the field was never assigned.
    if (_container_type_id == null)
      _container_type_id = ContainerTypeID.combineNameAndNamespace(_container_name, _namespace_prefix);
    return (_container_type_id);
  }
  
  /**
   * Get the namespace prefix
   * 
   * @return the namespace-prefix
   */
  public String getNamespacePrefix()
  {
    return (_namespace_prefix);
  }
  
  /**
   * Get the container name
   * 
   * @return the container name
   */
  public String getContainerName()
  {
    return (_container_name);
  }
  
  /**
   * Get the cost of sending this container
   * 
   * @return the cost of sending this container
   */
  public String getCost()
  {
    return (_cost);
  }
  
  /**
   * Set the cost of sending a message in this service
   * 
   * @param cost the costs of sending a message in this service
   */
  public void setCost(String cost)
  {
    _cost = cost;
  }
  
  /**
   * Get the protocol id of this service
   * 
   * @return the protocol id of this service
   */
  public String getProtocolID()
  {
    return (_protocol_id);
  }
  
  /**
   * Set the protocol id of this service
   * 
   * @param protocol_id the protocol id of this service
   */
  public void setProtocolID(String protocol_id)
  {
    _protocol_id = protocol_id;
  }
  
  /**
   * Get the service-id of the service providing the servcie container
   * 
   * @return the service-id of the service providing the servcie container
   */
  public String getProviderID()
  {
    return (_provider_id);
  }
  
  /**
   * Sets the service-id of the service providing the service container
   * 
   * @param provider_id the service-id of the service providing the service container
   */
  public void setProviderID(String provider_id)
  {
    _provider_id = provider_id;
  }
  
  /**
   * Gets the payload-format description
   * 
   * @return the XML representation of the payload-format description
   */
  public Element getPayloadFormat()
  {
    return (_payload_format);
  }
  
  /**
   * Sets the payload-format description
   * 
   * @param payload_desc the XML representation of the payload-format description
   */
  public void setPayloadFormat(Element payload_desc)
  {
    _payload_format = payload_desc;
  }

  /**
   * Gets the dependency-information
   * 
   * @return the dependency-information
   */
  public DependencyTerm getDependency()
  {
    return (_dependency);
  }
  
  /**
   * Sets the dependency-information
   * 
   * @param dependency the dependency-information
   */
  public void setDependency(DependencyTerm dependency)
  {
    _dependency = dependency;
  }

  /**
   * Get a property of this container
   * 
   * @param key the name of the property
   * @return the value of the property with the given name
   */
  public String getProperty(String key)
  {
    // Returns null when the key is absent.
    return (_properties.getProperty(key));
  }
  
  /**
   * Get a property of this container with a default value
   * 
   * @param key the name of the property
   * @param default_value the default value of the property
   * @return the value of the property with the given name. If the property doesn't 
   *         exist, the given default value.
   */
  public String getProperty(String key, String default_value)
  {
    return (_properties.getProperty(key, default_value));
  }
  
  /**
   * Set a property of this container
   * 
   * @param key the name of the property
   * @param value the new value of the property
   * @return the old value of the property
   */
  public Object setProperty(String key, String value)
  {
    // Returns the previous value, or null if the key was new.
    return (_properties.setProperty(key, value));
  }
  
  /**
   * Returns an enumeration of the property-names of this container.
   * 
   * @return and enumeration of the property-names of this container
   */
  public Enumeration propertyNames()
  {
    return (_properties.propertyNames());
  }

  /**
   * Clears the properties
   */
  public void clearProperties()
  {
    _properties.clear();
  }
  
  
  /* Client initialization properties stuff
   */
  
  /**
   * Get a property of this container
   * 
   * @param key the name of the property
   * @return the value of the property with the given name
   */
  public String getClientInitProperty(String key)
  {
    return (_client_init_properties.getProperty(key));
  }
  
  /**
   * Get a property of this container with a default value
   * 
   * @param key the name of the property
   * @param default_value the default value of the property
   * @return the value of the property with the given name. If the property doesn't 
   *         exist, the given default value.
   */
  public String getClientInitProperty(String key, String default_value)
  {
    return (_client_init_properties.getProperty(key, default_value));
  }
  
  /**
   * Set a property of this container
   * 
   * @param key the name of the property
   * @param value the new value of the property
   * @return the old value of the property
   */
  public Object setClientInitProperty(String key, String value)
  {
    return (_client_init_properties.setProperty(key, value));
  }
  
  /**
   * Returns an enumeration of the property-names of this container.
   * 
   * @return and enumeration of the property-names of this container
   */
  public Enumeration clientInitPropertyNames()
  {
    return (_client_init_properties.propertyNames());
  }
  
  /**
   * Clears the properties
   */
  public void clearClientInitProperties()
  {
    _client_init_properties.clear();
  }
 
 

  /**
   * Generates a set of properties that represents this descriptor
   * 
   * @return the corresponding property-set
   */
  public Properties toProperties()
  {
    // Only non-null fields are emitted. The keys differ from the XML element names, e.g.
    // "namespace" instead of namespace_prefix. The payload format and both property sets are
    // stored as XML text.
    Properties result = new Properties();
    XMLOutputter xml_outputter = new XMLOutputter();
    
    if (_container_name != null)
      result.setProperty("container_name", _container_name);
    if (_namespace_prefix != null)
      result.setProperty("namespace", _namespace_prefix);
    if (_payload_format != null)
      result.setProperty("payload_format", xml_outputter.outputString(_payload_format));
    if (_cost != null)
      result.setProperty("cost", _cost);
    if (_protocol_id != null)
      result.setProperty("protocol_id", _protocol_id);
    if (_provider_id != null)
      result.setProperty("provider_id", _provider_id);
      
    if (_properties != null)
      result.setProperty("properties", xml_outputter.outputString(XMLConvertion.propertiesToXML(_properties)));
    if (_client_init_properties != null)
      result.setProperty("client_init_properties", xml_outputter.outputString(XMLConvertion.propertiesToXML(_client_init_properties)));

    return (result);
  }
  
  /**
   * Creates a new empty Container
   * 
   * @return the new empty container
   */
  public AMWebARSContainer getContainerInstance()
  {
    // Uses the same on-demand type id as getContainerTypeID. The new container receives this
    // descriptor itself as a reference.
    if (_container_type_id == null)
      _container_type_id = ContainerTypeID.combineNameAndNamespace(_container_name, _namespace_prefix);
    return (new AMWebARSContainer(_container_name, _namespace_prefix, _container_type_id, this));
  }

  /**
   * Generates an hash-code for this service.
   * 
   * @return the hash-code of the container-type-id
   */
  public int hashCode()
  {
    // The hash comes from the type id, which is derived from name and namespace. Equals compares
    // both of those, so descriptors that are equal and were built the same way hash alike.
    return (getContainerTypeID().hashCode());
  }
  
  /**
   * Compares this object with an other object.
   * 
   * @param obj the object to compare with
   * @return the result of the compare
   */
  public boolean equals(Object obj)
  {
    if (this == obj) return (true);
    if (obj == null) return (false);
    if (getClass() != obj.getClass()) return (false);
    AMWebARSContainerDescriptor o = (AMWebARSContainerDescriptor) obj;
    
    // The payload format is not compared. Two descriptors that differ only in payload format are
    // equal.
    return (
            (_container_name == null ? o._container_name == null : _container_name.equals(o._container_name)) && 
            (_namespace_prefix == null ? o._namespace_prefix == null : _namespace_prefix.equals(o._namespace_prefix)) &&
            (_cost == null ? o._cost == null : _cost.equals(o._cost)) &&
            (_protocol_id == null ? o._protocol_id == null : _protocol_id.equals(o._protocol_id)) &&
            (_provider_id == null ? o._provider_id == null : _provider_id.equals(o._provider_id)) &&
            (_properties == null ? o._properties == null : _properties.equals(o._properties)) &&
						(_client_init_properties == null ? o._client_init_properties == null : _client_init_properties.equals(o._client_init_properties)) &&
            (_dependency == null ? o._dependency == null : _dependency.equals(o._dependency))
           );
  }
  
  /**
   * Generates a string describing this object
   * 
   * @return the string describing this object
   */
  public String toString()
  {
    StringBuffer result = new StringBuffer();
    result.append("AMWebARSContainerDescriptor\n  [");
    result.append("container_name="); result.append(_container_name);
    result.append(", namespace="); result.append(_namespace_prefix);
    result.append("\n   ");
    result.append("protocol_id="); result.append(_protocol_id);
    result.append(", provider_id="); result.append(_provider_id);
    result.append(", cost="); result.append(_cost);
    result.append("\n   ");
    result.append("properties="); result.append(_properties);
		result.append("\n   ");
		result.append("client_init_properties="); result.append(_client_init_properties);
    result.append("\n   ");
    result.append("payload_format="); result.append(_payload_format);
    result.append("\n  ]");
    return (result.toString());
  }

  /**
   * Converts this descriptor into an XML-element.
   * 
   * @see org.jdom.Element
   * @return an XML-element that contains this descriptor
   */
  public Element toXML()
  {
    Namespace namespace;
    // The prefix string is passed to Namespace.getNamespace as the namespace URI, and every
    // element written below carries that namespace. A null prefix writes the elements without a
    // namespace.
    if (_namespace_prefix != null)
      namespace = Namespace.getNamespace(_namespace_prefix);
    else
      namespace = Namespace.NO_NAMESPACE;
    
    Element result = new Element(AMWebARSContainerDescriptor.DESCRIPTOR_XML_NAME, namespace);
    
    // The type id element is written out, but the XML constructor ignores it and rebuilds the id
    // from name and namespace.
    result.addContent(new Element(AMWebARSContainerDescriptor.CONTAINER_TYPE_ID_XML_NAME, namespace).addContent(this.getContainerTypeID()));
    result.addContent(new Element(AMWebARSContainerDescriptor.CONTAINER_NAME_XML_NAME, namespace).addContent(_container_name));
    // The optional namespace and cost are left out when unset, so they are read back as null.
    if (_namespace_prefix != null)
      result.addContent(new Element(AMWebARSContainerDescriptor.NAMESPACE_XML_NAME, namespace).addContent(_namespace_prefix));
    if (_cost != null)
      result.addContent(new Element(AMWebARSContainerDescriptor.COST_XML_NAME, namespace).addContent(_cost));
    result.addContent(new Element(AMWebARSContainerDescriptor.PROTOCOL_ID_XML_NAME, namespace).addContent(_protocol_id));
    result.addContent(new Element(AMWebARSContainerDescriptor.PROVIDER_ID_XML_NAME, namespace).addContent(_provider_id));
    // The property sets are written before the payload format. Reading does not depend on this
    // order.
    result.addContent(XMLConvertion.propertiesToXML(_properties, namespace));
		result.addContent(XMLConvertion.propertiesToXML(_client_init_properties, AMWebARSContainerDescriptor.CLIENT_INIT_PROPERTY_XML_NAME, namespace));
    // The payload format must be set here, otherwise clone() on null throws NullPointerException.
    // It is cloned so the stored element is not attached to the output tree.
    result.addContent(new Element(AMWebARSContainerDescriptor.PAYLOAD_FORMAT_XML_NAME, namespace).addContent((Element)(_payload_format.clone())));
    
    return (result);
  }
  
  /**
   * Writes nothing of this object when it is serialized
   * 
   * @param s the stream to write into
   */
  private void writeObject(ObjectOutputStream s)
  {
  }
  
  /**
   * Reads nothing of this object when it is deserialized
   * 
   * @param s the stream to read from
   */
  private void readObject(ObjectInputStream s)
  {
  }
  
}
