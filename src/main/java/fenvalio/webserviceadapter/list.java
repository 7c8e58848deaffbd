package fenvalio.webserviceadapter;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/******************************************************************************
 * This is the list AOO as used by the secureService
 * 
 **/
public class list implements Serializable, Cloneable {
	/*
	 * Define the version id string
	 */
	private final String list_java_sourceCodeID = "$Id: @(#)97  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/webserviceadapter/list.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:35 $";
    
	/**
	 * This is a public field for the JAX-RPC binding. setItem may set it to null, and toString
	 * then returns "null".
	 */
	public String [] item;
    
	/**
	 * CTOR. This will instanciate a new, empty list for the JAX-RPC API.
	 */
	public list() {
		item = new String [0];
	}

	/**
	 * Instanciate the JAX-RPC based structure making use of some transient (from
	 * the wire format) <code>List</code> in server-side representation.
	 * 
	 * @param list transient <code>List</code> in server-side <code>In</code> stance representation.
	 */
	public list(final List list) {
		if ( null == list )  {
			item = new String[0];
			return;
		}
			
		// The array is pre-sized so toArray fills it in place. Any element that is not a String
		// causes an ArrayStoreException.
		item = new String [ list.size() ];
	
		// Null elements in the source List stay null entries in the array.
		item = (String[])list.toArray(item);
	}	
	

	/***************************************************************************
	* clone : This clones the list Bean
	* 			
	*
	* @param - none that the principal wants to satisfy
	*
	* @return - the cloned Object 
	*
	******************************************************************************/
	public Object clone() {
		try {
			final list copy = (list)super.clone();
			// New array, same String references. That is enough, since Strings are immutable.
			copy.item = item.clone ();
			
			return copy;
		} catch ( CloneNotSupportedException e ) {
			return null;
		}
	}

	/**
	 * Get API information. Java beans getter
	 * 
	 * @return item
	 */
	public String[] getItem() {
		return item;
	}

	/**
	 * Set API information. Java beans setter
	 * 
	 * @param item list of <code>String</code> 
	 */
	public void setItem( String [] item ) {
		this.item = item;
	}

	/**
	 * This will make a transient client-side <code>String</code> <code>In</code> stance of a <code>list</code>
	 * <code>In</code> stance.
	 * 
	 * @return string server-side <code>In</code> stance <code>String</code> list
	 */
	public String toString() {
		return (null != item) ? Arrays.asList( item ).toString() : "null";
	}
}
