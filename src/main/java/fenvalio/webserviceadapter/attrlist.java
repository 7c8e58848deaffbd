package fenvalio.webserviceadapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/******************************************************************************
 *	This is the attribute list AOO as used by the secureService
 *	
 *
 */
public class attrlist implements Serializable, Cloneable {
	/*
	 * Define the version id string
	 */
	private final String attrlist_java_sourceCodeID = "$Id: @(#)89  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/webserviceadapter/attrlist.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:32 $";
	
	/**
	 * This is a public field so the JAX-RPC binding can read and write it. setItem may set it to
	 * null, and toMap and toString both tolerate that.
	 */
	public namepair [] item;

	/**
	 * CTOR. This will instanciate a new, empty attribute list for the
	 * JAX-RPC API.
	 */
	public attrlist() {
		item = new namepair [0];
	}

	/**
	 * Instanciate the JAX-RPC based structure making use of some transient (from
	 * the wire format) <code>Map</code> in server-side representation.
	 * 
	 * @param map transient <code>Map</code> in server-side <code>In</code> stance representation, as found in e.g. the call of the impl by the IF bridge.
	 */
	public attrlist(final Map map) {
		if ( null == map )  {
			item = new namepair[0];
			return;
		}
		
		// One namepair per map entry, so the array length equals map.size().
		item = new namepair [map.size()];

		int i = 0;
		for (final Iterator itr = map.keySet().iterator(); itr.hasNext();) {
			// Keys must be Strings and values Lists, or a ClassCastException follows. A null value
			// becomes an empty list. Order follows the map's iteration order.
			final String key = (String)itr.next();
			item[i++] = new namepair(key, new list( (List)map.get(key) ) );
		}
	}
	

	
	/***************************************************************************
	* clone : This clones the attrlist Bean
	* 			
	*
	* @param - none that the principal wants to satisfy
	*
	* @return - the cloned Object 
	*
	******************************************************************************/
	public Object clone() {
		try {
			final attrlist copy = (attrlist)super.clone();
			// The new array still holds the same namepair objects, so this copy is only one level
			// deep.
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
	public namepair[] getItem() {
		return item;
	}

	/**
	 * Set API information. Java beans setter
	 * 
	 * @param item list of <code>namepair</code> 
	 */
	public void setItem( namepair [] item ) {
		this.item = item;
	}

	/**
	 * This will make a transient client-side <code>Map</code> from a server-side
	 * <code>attrList</code> <code>In</code> stance. Names are upper-cased.
	 * 
	 * @return map tc transient client-side <code>Map</code>
	 */
	protected Map toMap() {
		// Items with a null name are skipped. Names are upper-cased, so "Foo" and "FOO" end up as
		// one key, and the later item in the array wins.
		final Map result = new HashMap();

		if (null != item) {
			for (int i = 0; i < item.length; i++) {
				if (null != item[i] && null != item[i].name) {
					result.put( item[i].name.toUpperCase(), 
							( (null != item[i].list) 
								? new ArrayList( Arrays.asList( item[i].list.item ) ) 
								: new ArrayList()
							) );
				}
			}
		}

		return result;
	}

	/**
	 * This will make a transient client-side <code>String</code> <code>In</code> stance of an attribute list
	 * <code>In</code> stance.
	 * 
	 * @return string server-side <code>In</code> stance <code>String</code> of all the attr=value <code>Strings</code>
	 */
	public String toString() {
		return    "attrlist\n" 
		        + "  [item=" + ( (null != item) ? Arrays.asList( item ).toString() : "null" )  + "\n"
				+ "  ]"
				;
	}
    
}
