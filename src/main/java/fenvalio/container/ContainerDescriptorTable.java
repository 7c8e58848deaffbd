package fenvalio.container;

import fenvalio.support.LoggingManager;
import fenvalio.support.SharedSaxBuilder;
import fenvalio.support.SharedXmlOutputter;


import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;

import sun.io.MalformedInputException;

/**
 * The interface to the container descriptor table. The container descripture table
 * contains all container describtors know to this system.
 * 
 */

public class ContainerDescriptorTable
{

  private final String ContainerDescriptorTable_java_sourceCodeID = "$Id: @(#)64  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/container/ContainerDescriptorTable.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:20 $";

  /** the name of the XML element storing the container descriptor table */
  public static final String DESCRIPTOR_TABLE_XML_NAME   = "ContainerDescriptorTable";
  
  /** constant indent for pretty XMLOutput */
  private static final String XML_INTEND = "   ";
  
  /** constent indicating wether to generate new-lines in pretty XMLOutput */
  private static final boolean XML_NEWLINES = true; 
  
  /** the single instance of this table */
  private static ContainerDescriptorTable _instance = null;
  
  /** the hashtable containing the descriptors. The container_type_id is used as key */
  private Hashtable _descriptors;

 
  /**
   * Get the instance of the container descriptor table
   * 
   * @return the instance of the container descriptor table
   */
  public static ContainerDescriptorTable getInstance()
  {
    // The table is created on the first call and every later call returns the same one. Nothing in
    // this class resets _instance.
    if (_instance == null)
      _instance = new ContainerDescriptorTable();
    
    return (_instance);
  }

  /**
   * Creates an empty container descriptor table. Made protected to allow only
   * one instance.
   */
  protected ContainerDescriptorTable()
  {
    super();
    _descriptors = new Hashtable();
  }
  
  /**
   * Avoids the creation of a second instance
   * 
   * @return nothing
   * @throws CloneNotSupportedException is thrown every time
   */
  protected Object clone()
    throws CloneNotSupportedException
  {
    // Always throws, so the single table cannot be copied through clone().
    throw (new CloneNotSupportedException());
  }
  
 
  /**
   * Get a container descriptor with the given container_type_id. If there is no
   * such descriptor, the method throws a NoSuchElementException
   * 
   * @param container_type_id the type id of the requested descriptor
   * @return the requested descriptor
   * @throws NoSuchElementException is thrown if the table doesn't contain a descriptor
   *         with the given container_type_id
   */
  public AMWebARSContainerDescriptor getContainerDescriptor(String container_type_id)
    throws NoSuchElementException
  {
    if (container_type_id == null)
      throw new NullPointerException("The container_type_id given as parameter of getContainerDescriptor iss null");
    
    // extendByNamespace returns the id unchanged, so the lookup is an exact string match. "mail"
    // and "ns:mail" are different keys.
    AMWebARSContainerDescriptor result = (AMWebARSContainerDescriptor) _descriptors.get(ContainerTypeID.extendByNamespace(container_type_id));
    if (result == null)
      throw new NoSuchElementException("The ContainerDescriptorTable doesn't contain a descriptor with container_type_id: "+container_type_id);
    
    return (result);
  }
 
  /**
   * Get a container descriptor with the given name and namespace. If there is no
   * such descriptor, the method throws a NoSuchElementException
   * 
   * @param container_name the name of the descriptor
   * @param namespace_prefix the prefix of the name of the descriptor
   * @return the requested descriptor
   * @throws NoSuchElementException is thrown if the table doesn't contain a descriptor
   *         with the given container_name and namespace
   */
  public AMWebARSContainerDescriptor getContainerDescriptor(String container_name, String namespace_prefix)
    throws NoSuchElementException
  {
    if (container_name == null)
      throw new NullPointerException("The container_name given as parameter of getContainerDescriptor is null");
    
    // A null or empty namespace looks up the bare name. ("mail", "ns") looks up "ns:mail".
    AMWebARSContainerDescriptor result = (AMWebARSContainerDescriptor) _descriptors.get(ContainerTypeID.combineNameAndNamespace(container_name, namespace_prefix));
    if (result == null)
      throw new NoSuchElementException("The ContainerDescriptorTable doesn't contain a descriptor with container_name: "+container_name+", and namespace: "+namespace_prefix);
    
    return (result);
  }
 
  /**
   * Create a new AMWebARSContainerDescriptor and register the descriptor with this table
   * 
   * @param container_type_id the full container-type-id
   * @return the new AMWebARSContainerDescriptor object
   */
  public AMWebARSContainerDescriptor registerContainerDescriptor(String container_type_id)
  {
    if (container_type_id == null)
      throw new NullPointerException("The container_type_id given as parameter of registerContainerDescriptor is null");
      
    AMWebARSContainerDescriptor result = new AMWebARSContainerDescriptor(container_type_id);
    // Hashtable.put silently replaces a descriptor already stored under the same type id, and the
    // earlier one is dropped from the table.
    _descriptors.put(result.getContainerTypeID(), result);
    return (result);
  }
 
  /**
   * Create a new AMWebARSContainerDescriptor and register the descriptor with this table
   * 
   * @param container_name the name of the descriptor
   * @param namespace_prefix the prefix of the name of the descriptor
   * @return the new AMWebARSContainerDescriptor object
   */
  public AMWebARSContainerDescriptor registerContainerDescriptor(String container_name, String namespace_prefix)
  {
    if (container_name == null)
      throw new NullPointerException("The container_name given as parameter of registerContainerDescriptor is null");
    
    AMWebARSContainerDescriptor result = new AMWebARSContainerDescriptor(container_name, namespace_prefix);
    _descriptors.put(result.getContainerTypeID(), result);
    return (result);
  }
 
  /**
   * Register a new container descriptor with this table
   * 
   * @param container_descriptor the reference to the descriptor to register
   * @return the newly registered container_descriptor
   */
  AMWebARSContainerDescriptor registerContainerDescriptor(AMWebARSContainerDescriptor container_descriptor)
  {
    // This package-private form registers an already built descriptor. fromXML uses it for each
    // parsed element.
    if ((container_descriptor == null)||
        (container_descriptor.getContainerTypeID() == null))
      throw new NullPointerException("The container_descriptor given as parameter of registerContainerDescriptor or its container_type_id are null");
    _descriptors.put(container_descriptor.getContainerTypeID(), container_descriptor);
    return (container_descriptor);
  }
 
  /**
   * Remove a container descriptor with the given container_type_id. If there is no
   * such descriptor, the method throws a NoSuchElementException
   * 
   * @param container_type_id the type id of the descriptor to remove
   * @return the removed container descriptor
   * @throws NoSuchElementException is thrown if the table doesn't contain a descriptor
   *         with the given container_type_id
   */
  public AMWebARSContainerDescriptor removeContainerDescriptor(String container_type_id)
    throws NoSuchElementException
  {
    if (container_type_id == null)
      throw new NullPointerException("The container_type_id given as parameter of removeContainerDescriptor is null");
    
    AMWebARSContainerDescriptor result = (AMWebARSContainerDescriptor) _descriptors.remove(ContainerTypeID.extendByNamespace(container_type_id));
    if (result == null)
      throw new NoSuchElementException("The ContainerDescriptorTable doesn't contain a descriptor with container_type_id: "+container_type_id);
    return (result);
  }
 
  /**
   * Remove a container descriptor that is specified by a given descriptor. If there is no
   * such descriptor, the method throws a NoSuchElementException
   * 
   * @param container_descriptor the container descriptor to remove
   * @return the removed container descriptor
   * @throws NoSuchElementException is thrown if the table doesn't contain the given descriptor
   */
  public AMWebARSContainerDescriptor removeContainerDescriptor(AMWebARSContainerDescriptor container_descriptor)
    throws NoSuchElementException
  {
    if ((container_descriptor == null)||
        (container_descriptor.getContainerTypeID() == null))
      throw new NullPointerException("The container_descriptor given as parameter of removeContainerDescriptor or its container_type_id are null");
    // Removes by type id. Whatever descriptor is stored under that id is removed, even if it is
    // not equal to the argument.
    return (removeContainerDescriptor(container_descriptor.getContainerTypeID()));
  }
 
  /**
   * Checks wether this table contains a descriptor for the given descriptors
   * 
   * @param container_descriptor the descriptor to look for
   * @return true if this table contains the descriptor, otherwise false
   */
  public boolean containsContainerDescriptor(AMWebARSContainerDescriptor container_descriptor)
  {
    if (container_descriptor == null)
      throw new NullPointerException("The container_descriptor given as parameter of containsContainerDescriptor is null");

    // Membership is decided by type id alone, not by descriptor equality.
    return (this.containsContainerDescriptorID(container_descriptor.getContainerTypeID()));
  }
  
  /**
   * Checks wether this table contains a descriptor for the given container-type-id
   * 
   * @param container_type_id the type-id of the descriptor to look for
   * @return true if this table contains the descriptor, otherwise false
   */
  public boolean containsContainerDescriptorID(String container_type_id)
  {
    if (container_type_id == null)
      throw new NullPointerException("The container_type_id given as parameter of containsContainerTypeID is null");

    return (_descriptors.containsKey(ContainerTypeID.extendByNamespace(container_type_id)));
  }
  
  /**
   * Get an Enumeration of the container descriptors that are in this table
   * 
   * @return an Enumeration of all contener descriptors
   */
  public Enumeration elements()
  {
    return (_descriptors.elements());
  }

  /**
   * Get an Array containing the container-type-ids of the container descriptors in this table
   * 
   * @return a array containing the container-type-ids of all descriptors in this table
   */
  public String[] getContainerTypeIDArray()
  {
    // The zero-length array lets toArray allocate one of the right size. The order follows the
    // hashtable and is unspecified.
    return ((String[])_descriptors.keySet().toArray(new String[0]));
  }

  /**
   * Returns the number of descriptors in this table
   * 
   * @return the number of descriptors in this table
   */
  public int size()
  {
    return (_descriptors.size());
  }

  /**
   * Returns true if there are no descriptors in this table; otherwise, return false.
   * 
   * @return true if this table contains no elements.
   */
  public boolean isEmpty()
  {
    return (_descriptors.isEmpty());
  }

  /**
   * Clears this table so that it contains no elements.
   */
  public void clear()
  {
    _descriptors.clear();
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
    ContainerDescriptorTable o = (ContainerDescriptorTable) obj;

    // Hashtable.equals compares the stored descriptors with their own equals, so payload formats
    // play no part.
    return (
            (_descriptors == null ? o._descriptors == null : _descriptors.equals(o._descriptors))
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
    result.append("ContainerDescriptorTable\n");
    result.append(_descriptors);
    return (result.toString());
  }

  /**
   * Converts this table into an XML-document.
   * 
   * @see org.jdom.Document
   * @return an XML-document that contains this table
   */
  public Document toXML()
  {
    Element result = new Element(ContainerDescriptorTable.DESCRIPTOR_TABLE_XML_NAME);
    
    // Descriptors are written in hashtable enumeration order, not in registration order.
    Enumeration enumeration = _descriptors.elements();
    while (enumeration.hasMoreElements())
      result.addContent(((AMWebARSContainerDescriptor)enumeration.nextElement()).toXML());
        
    return (new Document(result));
  }
  
  /**
   * Reads descriptors from an XML.
   * 
   * @param xml_doc the xml-Document containing the container descriptor
   * @throws MalformedInputException is thrown if parameters of the XML do
   *         not obey to the rules.
   */
  public void fromXML(Document xml_doc)
    throws MalformedInputException
  {
    // The table is cleared before any validation. A bad document therefore leaves the table either
    // empty or holding only the descriptors that preceded the failing element.
    clear();
    
    if (!xml_doc.getRootElement().getName().equals(DESCRIPTOR_TABLE_XML_NAME))
      throw new MalformedInputException("The name of the ContainerDescriptorTable's root element isn't equal to "+DESCRIPTOR_TABLE_XML_NAME+". The root element is called "+xml_doc.getRootElement().getName());
    
    Iterator element_iterator = xml_doc.getRootElement().getChildren().iterator();
    while (element_iterator.hasNext())
    {
      Element next_element = (Element)element_iterator.next();
      if (!next_element.getName().equals(AMWebARSContainerDescriptor.DESCRIPTOR_XML_NAME))
        throw new MalformedInputException("XML name of serialized AMWebARSContainerDescriptor isn't correct:  expected "+AMWebARSContainerDescriptor.DESCRIPTOR_XML_NAME+"  got "+next_element.getName());
      // A later descriptor with the same type id replaces an earlier one from the same document.
      registerContainerDescriptor(new AMWebARSContainerDescriptor(next_element));
    }
    
  }
 
  /**
   * Reads the given InputStream to get the descriptor data in an XML format. The InputStream
   * is not closed after reading!
   * 
   * @param istream the InputStream to read the descriptors from
   */
  public void load(InputStream istream)
    throws IOException, JDOMException
  {
  if (LoggingManager.isTraceLogging())
    LoggingManager.getInstance().getTraceLogger().entry(130992L,
		(java.lang.Object)this,
		"load");
    Document xml_doc = null;
    
    SharedSaxBuilder sb = SharedSaxBuilder.getInstance();
    
    // Parsing finishes before fromXML clears the table, so a parse failure leaves the current
    // contents untouched. The stream is not closed here.
    xml_doc = sb.build(istream);
    
    // sun.io.MalformedInputException is an IOException subtype, so a malformed table reaches
    // callers through the declared IOException.
    fromXML(xml_doc);
    
  }
 
  /**
   * Stores the descriptor data into the given OutputStream. The OutputStream
   * is not closed after writing!
   * 
   * @param ostream the OutputStream to write the descriptor data into
   */
  public void store(OutputStream ostream)
    throws IOException
  {
    if (LoggingManager.isTraceLogging())
      LoggingManager.getInstance().getTraceLogger().entry(130992L,
		(java.lang.Object)this,
		"store");

    SharedXmlOutputter xml_o = SharedXmlOutputter.getInstance();
    
    Document xml_doc = toXML();
    
    // The stream stays open for the caller to close.
    xml_o.output(xml_doc, ostream);
    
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
