package fenvalio.webserviceadapter;

import java.io.Serializable;

/**
 * This class will be used by the webservice client and server
 * as input and output parameter.
 * 
 */
public class namepair implements Serializable, Cloneable {

	/*
	 * Define the version id string
	 */
	private final String namepair_java_sourceCodeID = "$Id: @(#)99  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/webserviceadapter/namepair.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:36 $";
    
	/**
	 * This is the key of the pair. attrlist.toMap upper-cases it and skips pairs whose name is
	 * null.
	 */
	public String name;
	/**
	 * This may be null. attrlist.toMap turns a null list into an empty one.
	 */
	public list list;

	/**
	 * CTOR. This will instanciate a new, empty namepair for the JAX-RPC API.
	 */
	public namepair() { }

	/**
	 * CTOR. This will instanciate a new, filled namepair for the JAX-RPC API.
	 * 
	 * @param name <code>String</code> key for the <code>List</code> of <code>String</code>s
	 * @param list <code>List</code> of <code>String</code>s which the <code>name</code> has
	 */
	public namepair( final String name, final list list ) {
		this.name = name;
		// Both values are stored by reference, without a copy.
		this.list = list;
	}

	/***************************************************************************
	* clone : This clones the namepair Bean
	* 			
	*
	* @param - none that the principal wants to satisfy
	*
	* @return - the cloned Object 
	*
	******************************************************************************/
	public Object clone() {
		try {
			final namepair copy = (namepair)super.clone();
			// The list is cloned too, so the clone's item array can be changed without affecting
			// this pair.
			copy.list = list == null ? null : (list)list.clone();

			return copy;
		} catch (CloneNotSupportedException e) {
			return null;
		}
	}

	/**
	 * Get the whole list that the name referes to
	 * 
	 * @return list <code>List</code> of <code>String</code>s which the <code>name</code> refers to
	 */
	public list getList() {
		return list;
	}
    
	/**
	 * Get the name of the list
	 * 
	 * @return name <code>String</code>, that represents the key, that is used for the
	 *              <code>list</code> element
	 */
	public String getName() {
		return name;
	}
    
	/**
	 * Set the list value. (Java beans importing => setter)
	 * 
	 * @param list <code>List</code> of <code>String</code>s which the <code>name</code> refers to
	 */
	public void setList(list list) {
		this.list = list;
	}
    
	/**
	 * Set the list name. (Java beans importing => setter)
	 * 
	 * @param name <code>String</code>, that represents the key, that is used for the
	 *              {@link list namepair.list} element
	 */
	 public void setName(String name) {
		this.name = name;
	}

 	/**
	 * This will make a transient client-side <code>String</code> <code>In</code> stance of a namepair
	 * <code>In</code> stance.
	 * 
	 * @return string client-side <code>In</code> stance <code>String</code> of all the name=list mapping
	 */
	public String toString() {
		// Prints e.g. "[GROUPS=[a, b]]", or "[GROUPS=null]" when no list is set.
		return "[" + name + "=" + list + "]";
	}
}
