package fenvalio.webserviceadapter;

import java.io.Serializable;

/**
 * This class is needed for the returning valido Response value
 * from the SecureService.
 * 
 */

public class shutdownResponse implements Serializable {
    /*
     * Define the version id string
     */
    private final String shutdownResponse_java_sourceCodeID = "$Id: @(#)93  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/webserviceadapter/shutdownResponse.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:34 $";

	/*
	 * This value will be returned by the main service.
	 */
	public attrlisterr svcInfo;

	/**
	 * CTOR. This is the basic ctor, that instanciates no object.
	 */
	public shutdownResponse() {
		
	}

	/**
	 * CTOR. This is additional ctor, that instanciates the return values.
	 * @param arg_svcInfo
	 */
	public shutdownResponse( final attrlisterr arg_svcInfo ) {
		// Keeps the given reference as is, no copy. The no-argument constructor leaves svcInfo
		// null until the public field is set.
		this.svcInfo = arg_svcInfo;
	}

}
