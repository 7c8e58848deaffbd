package fenvalio.webserviceadapter;

import fenvalio.FenvaLio;
import fenvalio.FenvaLioImplementation;
import fenvalio.ErrorCodes;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Map;

/**
 * This is the default Secure Service to IServicePortType Adapter, that
 * translates the ARS/JAVA CLASS interface to the DirectJavaClass Interface.
 * 
 */

public class ServiceToIServicePortAdapter implements IServicePortType {

	private final String ServiceToIServicePortAdapter_java_sourceCodeID =
			"$Id: @(#)95  1.3.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/webserviceadapter/ServiceToIServicePortAdapter.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:35 $";

    /** This defines the stacktrace seperation string
     */
    private final static String STACK_TRACE = "\nStack trace:\n";

	/*
	 * This is the SecureService that is adapted
	 */
	private final FenvaLio _service;

	/**
	 * CTOR. Defaults instanciate the ARS AMWebSSO plugin implementation,
	 * that implements the JavaClassInterface
	 */
	public ServiceToIServicePortAdapter() {
		// The default constructor wires in the shipped implementation. The other constructor lets
		// a caller pass in any other FenvaLio.
		this(new FenvaLioImplementation());
	}

	/**
	 * CTOR. 
	 * @param service ARS AMWebSSO plugin implementation,
	 * that implements the JavaClassInterface
	 */
	public ServiceToIServicePortAdapter(final FenvaLio service) {
		// Every adapter call delegates to this one service instance for the whole lifetime of the
		// adapter.
		_service = service;
	}

    /**
     * See IF methodDefinition.
     */
    public attrlisterr initialize(final list ldapservers, final attrlist envPropsList) {
        try {
            Map _ldapservers = null;
            Map _envPropsList    = null;

            // A missing envPropsList reaches the service as null, not as an empty map. toMap
            // upper-cases all names.
            if ( null != envPropsList ) {
                _envPropsList = envPropsList.toMap();
            }

            // The server list is handed over as the raw String array of the list, or null.
            _ldapservers = _service.initialize( ldapservers != null ? ldapservers.getItem() : null ,
                                                _envPropsList );

            // attrlisterr takes the error code and error list keys out of the returned map. The
            // remaining entries become attributes.
            return new attrlisterr( _ldapservers );
        }

        catch ( RuntimeException e ) {
            // Only RuntimeException is caught. It is reported in the returned attrlisterr, not
            // thrown, so callers must check errorcode. The error text carries the exception text
            // and the full stack trace.
            return new attrlisterr( ErrorCodes.AZN_S_SVC_INIT_FAILED.intValue(), 
                    "UNEXPECTED RUNTIME EXCEPTION occured in the init adaptation of " +
                    "the ServiceToIServicePortAdapter, saying: " + e.toString() + STACK_TRACE + stackTraceToString(e) );
        }
        
    }
    
    
    /**
     * See IF methodDefinition.
     */
    public attrlisterr shutdown (final list ldapservers, final attrlist envPropsList) 
    {
        try {
            Map _ldapservers = null;
            Map _envPropsList    = null;

            if ( null != envPropsList ) {
                _envPropsList = envPropsList.toMap();
            }
    
            _ldapservers = _service.shutdown( ldapservers != null ? ldapservers.getItem() : null,
                                              _envPropsList );
            return new attrlisterr( _ldapservers );
        }

        catch ( RuntimeException e ) {
            // Same failure handling as initialize, but reported with the shutdown failure code.
            return new attrlisterr( ErrorCodes.AZN_S_SVC_SHUTDOWN_FAILED.intValue(),
                        "UNEXPECTED RUNTIME EXCEPTION occured in the shutdown adaptation of " +
                        "the ServiceToIServicePortAdapter, saying: " + e.toString() + STACK_TRACE + stackTraceToString(e) );
        }
        
    }


    /**
     *  See IF methodDefinition.
     */
    public attrlisterr getentitlements (final attrlist sessionTokenList,
                                        final String resourceName,
                                        final attrlist envPropsList) {
    try {
            Map  _sessionTokenList = null;
            Map _result                 = null;
            Map _envPropsList           = null;

            // Session token names are upper-cased by toMap, so the service sees e.g. "TOKEN" for
            // "token".
            if ( null != sessionTokenList ) {
                _sessionTokenList = sessionTokenList.toMap();
            }

            if ( null != envPropsList ) {
                _envPropsList = envPropsList.toMap();
            }


            _result = _service.getEntitlement( _sessionTokenList,
                                               resourceName,
                                               _envPropsList );
            return new attrlisterr( _result );
    }
    
        catch ( RuntimeException e ) {
            // Entitlement failures use the generic failure code, not a dedicated one.
            return new attrlisterr( ErrorCodes.AZN_S_FAILURE.intValue(),
                    "UNEXPECTED RUNTIME EXCEPTION occured in the getentitlement adaptation of " +
                    "the ServiceToIServicePortAdapter, saying: " + e.toString() + STACK_TRACE + stackTraceToString(e) );
        }
    }
    
    // PRIVATE HELPERS =================================================================================================
    
	/**
	 * This will make a <code>String</code> from the stack trace of an <code>Exception</code>.
	 * 
	 * @param ex <code>Exception</code> whose stack trace we want
	 * @return the printed stack trace as <code>String</code>
	 */
    private final String stackTraceToString(final Exception ex) {
        // 256 is only the starting capacity. The writer grows for longer traces.
        final StringWriter sw = new StringWriter(256);
        final PrintWriter  pw = new PrintWriter(sw);

        ex.printStackTrace(pw);
        // Flush before reading the buffer, so no buffered output from the PrintWriter is left out.
        pw.flush();
        pw.close();

        return sw.toString();
    }

	
}
