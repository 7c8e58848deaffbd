package fenvalio.webserviceadapter;

import fenvalio.ErrorCodes;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/******************************************************************************
 * This is the attribute list error AOO as used by the secureService
 * 
 */
public class attrlisterr implements Serializable, Cloneable {
	/*
	 * Define the version id string
	 */
	private final String attrlisterr_java_sourceCodeID = "$Id: @(#)92  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/webserviceadapter/attrlisterr.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:33 $";
	
	/**
	 * An errorcode of 0 is what the map constructor stores when the result has no error code key.
	 */
	public attrlist attrlist;
	public int 		   errorcode;
	public String  errortext;
    
	/**
	 * CTOR. This will instanciate a new, empty attribute list for the
	 * JAX-RPC API.
	 */
	public attrlisterr() {
		// The error text starts empty, not null. The errorcode keeps the int default of 0.
		attrlist   = new attrlist();
        errortext  = "";
	}

	/**
	 * CTOR. This will instanciate an empty attribute list carrying the
	 * given error code and error text.
	 */
	public attrlisterr(final int errorcode, final String errortext) {
		this.errorcode = errorcode;
		this.errortext = errortext;
		attrlist   = new attrlist();
	}

    /**
     * Instanciate the JAX-RPC based structure making use of some transient (from
     * the wire format) <code>Map</code> in server-side representation.
     * 
     * @param map transient <code>Map</code> in server-side <code>In</code> stance representation, as found in e.g. the call of the impl by the IF bridge.
     */
    public attrlisterr(final Map map) {
        // Sanity
        if ( null == map )  {
            // A null map gives an empty result with code 0 and empty text.
            attrlist  = new attrlist();
            errortext = "";
            return;
        }

        // Success and Error case
        try {
            // Keys are matched exactly, in lower case. The value must be a List whose first
            // element is an Integer, or the catch below is taken.
            if ( map.containsKey( "azn_ent_svc_err_error_code" ) ) { 
                errorcode = ((Integer)((List)map.get("azn_ent_svc_err_error_code")).get(0)).intValue();
                // This removes the entry from the caller's own map, so it is not copied as an
                // attribute.
                map.remove( "azn_ent_svc_err_error_code" );
            } else { 
                errorcode = ErrorCodes.AZN_S_COMPLETE.intValue();
            }

            if ( map.containsKey( "azn_ent_svc_err_error_list" ) ) { 
                // The text is the List's toString, e.g. "[msg1, msg2]".
                errortext = ((List)map.get("azn_ent_svc_err_error_list")).toString();
                map.remove( "azn_ent_svc_err_error_list" ); 
            } else {
                errortext = "";
            }

            // Only the entries left after removing both error keys become attributes.
            attrlist = new attrlist(map);
        }
        
        // Error case
        catch ( Exception e ) {
            // The exception is printed and reported as a failure with an empty attribute list. The
            // error text read before it is kept.
            e.printStackTrace();
            attrlist  = new attrlist();
            errorcode = ErrorCodes.AZN_S_FAILURE.intValue();
            errortext = ( errortext == null ? "" : errortext ) + "The result couldn't be converted, saying: " + e.toString();
        }
    }

	/***************************************************************************
	* clone : This clones the attrlisterr Bean
	* 			
	*
	* @param - none that the principal wants to satisfy
	*
	* @return - the cloned Object 
	*
	******************************************************************************/
	public Object clone() {
		try {
			final attrlisterr copy = (attrlisterr)super.clone();
			// The attribute list is cloned one level deeper. errortext is an immutable String and
			// is shared.
			copy.attrlist = attrlist == null ? null : (attrlist)attrlist.clone();
			
			return copy;
		} catch ( CloneNotSupportedException e ) {
			return null;
		}
	}

	
    public attrlist getAttrlist() {
        return attrlist;
    }
    
    public void setAttrlist( attrlist attrlist ) {
    	this.attrlist = attrlist;
    }
    
    public int getErrorcode() {
    	return errorcode;
    }
    
    public String getErrortext() {
    	return errortext;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }

    public void setErrortext(String errortext) {
        this.errortext = errortext;
    }
    
    /***************************************************************************
    * toString : This returns a string representation of this Object with
    *            the attribute list, the error code and the error text
    * 			
    *
    * @param - none that the principal wants to satisfy
    *
    * @return - the string representation 
    *
    ******************************************************************************/
    public String toString() {
    	return    "attrlisterr\n"
				+ "  [attr_list=" + attrlist + "\n"
                + "   error_code=" + errorcode + ", error_text=" + errortext + "\n"
				+ "  ]";
    }
}
