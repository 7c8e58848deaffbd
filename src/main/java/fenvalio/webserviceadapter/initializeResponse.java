package fenvalio.webserviceadapter;

import java.io.Serializable;

/**
 * This class is needed for the returning value
 * from the SecureService.
 * 
 */

public class initializeResponse implements Serializable {
    /*
     * Define the version id string
     */
    private final String initializeResponse_java_sourceCodeID = "$Id: @(#)03  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/webserviceadapter/initializeResponse.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:37 $";

	/*
	 * This value will be returned by the main service.
	 */
	public attrlisterr svcInfo;

	/**
	 * CTOR. This is the basic ctor, that instanciates no object.
	 */
	public initializeResponse() {
		
	}

	/**
	 * CTOR. This is additional ctor, that instanciates the return values.
	 * @param arg_svcInfo
	 */
	public initializeResponse( final attrlisterr arg_svcInfo ) {
		// Keeps the given reference as is, no copy. The no-argument constructor leaves svcInfo
		// null until the public field is set.
		this.svcInfo = arg_svcInfo;
	}

}
