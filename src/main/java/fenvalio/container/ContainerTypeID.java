package fenvalio.container;

import fenvalio.configuration.Configuration;

/**
 * The full name of a container service is a namespace + ":" + container_name. This class
 * handles operations on these names.
 * 
 */

public class ContainerTypeID
{

  private final String ContainerTypeID_java_sourceCodeID = "$Id: @(#)62  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/container/ContainerTypeID.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:18 $";
  
  /** constant representing the size of the sharead StringBuffer */
  private static final int STRING_BUFFER_SIZE = 256;
  
  /** the shared StringBuffer for name building */
  private static final StringBuffer _name_buffer = new StringBuffer(STRING_BUFFER_SIZE);

  /** the container name */
  private String      _container_name;
  /** the xml-namespace prefix of the container name */
  private String      _namespace;
  /** the full container type id (namespace:name) */
  private String      _container_type_id;

  /** flag indicating if the shared resource should be used or not */
  private static boolean _use_shared_string_buffer = false;
 
  /**
   * The namespace value to be used, when no namespace is given (null).
   */
  public static final String NO_NAMESPACE     = null;
  
  /**
   * The delimeter splitting the namespace from the service name
   */
  public static final String NAMESPACE_DELIMETER   = ":";

  /**
   * Creates a new ID with a full or partial name
   * 
   * @param container_type_id the full or partial container name
   */
  public ContainerTypeID(String container_type_id)
  {
    // Every constructor rereads use_shared_string_buffer (default true) into the static flag,
    // which then applies to all later static combine calls. Until the first instance is built, the
    // static helpers allocate a fresh buffer per call.
    _use_shared_string_buffer = Configuration.getInstance().isPropertyTrue("use_shared_string_buffer", true);
    _name_buffer.ensureCapacity(STRING_BUFFER_SIZE);
    // The id is split at its last delimiter, so "a:b:c" gives namespace "a:b" and name "c".
    _container_name = ContainerTypeID.nameOfTypeID(container_type_id);
    _namespace      = ContainerTypeID.namespaceOfTypeID(container_type_id);
    _container_type_id = ContainerTypeID.combineNameAndNamespace(_container_name, _namespace);
  }
  
  /**
   * Creates a new ID from name and namespace
   * 
   * @param container_name the container name
   * @param namespace the xml-namespace prefix of the
   *                   container name or NO_NAMESPACE if
   *                   no namespace is used.
   * @see #NO_NAMESPACE
   */
  public ContainerTypeID(String container_name, String namespace)
  {
    _use_shared_string_buffer = Configuration.getInstance().isPropertyTrue("use_shared_string_buffer", true);
    _name_buffer.ensureCapacity(STRING_BUFFER_SIZE);
    // Both parts are stored as given. A null or empty namespace makes the type id the bare name.
    _container_name = container_name;
    _namespace  = namespace;
    _container_type_id = ContainerTypeID.combineNameAndNamespace(_container_name, _namespace);
  }

  /**
   * Returns the name component of this ID
   * 
   * @return the name component of this ID
   */
  public String getContainer_name()
  {
    return _container_name;
  }

  /**
   * Returns the namespace component of this ID
   * 
   * @return the namespace component of this ID
   */
  public String getNamespace()
  {
    return _namespace;
  }

  /**
   * Returns the full container_type id
   * 
   * @return the full container_type id
   */
  public String getContainerTypeID()
  {
    return _container_type_id;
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
    ContainerTypeID o = (ContainerTypeID) obj;

    // Equality depends only on name and namespace. The type id is derived from them.
    return (
            (_container_name == null ? o._container_name == null : _container_name.equals(o._container_name)) &&
            (_namespace == null ? o._namespace == null : _namespace.equals(o._namespace))
           );
  }

  /**
   * Generates a hash-code that agrees with equals, from the type id derived from name and
   * namespace.
   * 
   * @return the hash-code of the container-type-id
   */
  public int hashCode()
  {
    return (_container_type_id == null ? 0 : _container_type_id.hashCode());
  }

  /**
   * Generates a string describing this object
   * 
   * @return the string describing this object
   */
  public String toString()
  {
    return (this.getContainerTypeID());
  }

  /**
   * Returns the namespace of a container_type_id (namespace:name).
   * 
   * @param container_type_id the full name of the service container
   * @return the namespace component of the container_type_id
   */
  static String namespaceOfTypeID(String container_type_id)
  {
    String result;

    // Splits at the last delimiter: "a:b:c" gives "a:b". Without a delimiter the result is
    // NO_NAMESPACE, which is null.
    if (container_type_id.lastIndexOf(ContainerTypeID.NAMESPACE_DELIMETER) == -1)
      result = ContainerTypeID.NO_NAMESPACE;
    else
      result = container_type_id.substring(0, container_type_id.lastIndexOf(ContainerTypeID.NAMESPACE_DELIMETER));

    return (result);
  }

  /**
   * Returns the name of a container_type_id (namespace:name).
   * 
   * @param container_type_id the full name of the service container
   * @return the name component of the container_type_id
   */
  static String nameOfTypeID(String container_type_id)
  {
    String result;

    // This is the index just past the last delimiter, or 0 when there is none, so "mail" returns
    // "mail" and "ns:mail" returns "mail". A trailing delimiter makes the index equal the length,
    // so "ns:" returns the whole "ns:" rather than an empty string.
    int index = container_type_id.lastIndexOf(ContainerTypeID.NAMESPACE_DELIMETER) + 1;
    if (index >= container_type_id.length())
      result = container_type_id;
    else
      result = container_type_id.substring(index);

    return (result);
  }

  /**
   * Creates a combines the given namespace and container name into
   * a container_type_id (namespace:name).
   * 
   * @param container_name the name of the container
   * @param namespace the namespace prefix, may be null or empty
   * @return the full name (container_type_id) of the service container
   */
  public static String combineNameAndNamespace(String container_name, String namespace)
  {
    String result;

    String _namespace_ = namespace;
    if (_namespace_ == null)
      _namespace_ = ContainerTypeID.NO_NAMESPACE;

    // A null namespace and an empty one are treated alike, and both yield the bare name. Otherwise
    // ("mail", "ns") yields "ns:mail".
    if ((_namespace_ == null) || (_namespace_.equals("")))
      result = container_name;
    else
    {
      StringBuffer local = getStringBuffer();
      synchronized (local)
      {
          local.setLength(0);
          local.append(_namespace_);
          local.append(ContainerTypeID.NAMESPACE_DELIMETER);
          local.append(container_name);
          // toString copies the characters, so the returned id is unaffected when a shared buffer
          // is reused later.
          result = local.toString();
      }
    }
    return (result);
  }

  /**
   * Combines a partial container_type_id with a default namespace. If
   * there is a namespace in the name, the full name is returned.
   * 
   * @param container_type_id a full or partial ID
   * @return a full ID (namespace:name)
   */
  public static String extendByNamespace(String container_type_id)
  {
    String result;

    // NO_NAMESPACE is null, so combining with it returns the id unchanged. Both branches therefore
    // return the input as given.
    if (container_type_id.lastIndexOf(ContainerTypeID.NAMESPACE_DELIMETER) == -1)
    {
      // There is no namespace
      // Combine with NO_NAMESPACE
      result = ContainerTypeID.combineNameAndNamespace(container_type_id, null);
    }
    else
    {
      result = container_type_id;    
    }

    return (result);
  }

  /**
   * Checks wether the container_type_id contains an namespace prefix
   * 
   * @param container_type_id full or partial container type id
   * @return true if the container_type_id contains a namespace, else false
   */
  public static boolean containsNamespace(String container_type_id)
  {
    if (container_type_id.lastIndexOf(ContainerTypeID.NAMESPACE_DELIMETER) == -1)
      return (false);
    else
      return (true);
  }
 
  /**
   * Returns an empty buffer: the cleared shared one if configured, otherwise a new one.
   */
  private static StringBuffer getStringBuffer()
  {
    StringBuffer sb;
	
	if ( _use_shared_string_buffer )
	{
		// The shared buffer is cleared while its lock is held. The caller clears it again under the
		// lock it appends under, as another thread may have used it in between.
		synchronized (_name_buffer)
		{
			_name_buffer.delete(0, _name_buffer.length());
			sb = _name_buffer;
		}
	}
	else
	{
		sb = new StringBuffer(STRING_BUFFER_SIZE);
	}
	
	return ( sb );
  }

}
