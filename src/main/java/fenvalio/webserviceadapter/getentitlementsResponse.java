package fenvalio.webserviceadapter;

import java.io.Serializable;

/**
 * This class is needed for the returning valido Response value
 * from the SecureService.
 * 
 */

public class getentitlementsResponse implements Serializable {
    /*
     * Define the version id string
     */
    private final String getentitlementsResponse_java_sourceCodeID = "$Id: @(#)94  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/webserviceadapter/getentitlementsResponse.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:34 $";

	/*
	 * This value will be returned by the main service.
	 */
	public attrlisterr entitlements;

	/**
	 * CTOR. This is the basic ctor, that instanciates no object.
	 */
	public getentitlementsResponse() {
		
	}

	/**
	 * CTOR. This is additional ctor, that instanciates the return values.
	 * @param entitlements
	 */
	public getentitlementsResponse( final attrlisterr entitlements ) {
		// Keeps the given reference as is, no copy. The no-argument constructor leaves
		// entitlements null until the public field is set.
		this.entitlements = entitlements;
	}

}
