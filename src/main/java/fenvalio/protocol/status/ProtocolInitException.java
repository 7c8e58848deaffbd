package fenvalio.protocol.status;

/**
 * The <code>ProtocolInitException</code> class is the status object used to be returned
 * to indicate that an error has occured during the initialization of the AMWebARSProtocol.
 *
 * @see AMWebARSProtocol
 */
public class ProtocolInitException
    extends ProtocolInitStatus
{
    private final String ProtocolInitException_java_sourceCodeID =
    	"$Id: @(#)30  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/protocol/status/ProtocolInitException.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:49 $";

    /**
     * The protocol exception catched during the protocol initialisation
     */
    private Exception _exception_catched;

    /**
     * The ProtocolInitException constructor
     *
     * @param exception_catched The exception catched during the protocol initialisation
     */
    public ProtocolInitException (Exception exception_catched) {
	// The exception is stored as passed, null included.
	_exception_catched  = exception_catched;
    }

    public Exception getExceptionCatched() { return _exception_catched; }

    public void setExceptionCatched(Exception exception_catched) {
        _exception_catched = exception_catched;
    }

    public String toString() {
    	// The output takes two lines: the class name with an opening bracket, then the exception
    	// printed by its own toString.
    	return (new StringBuffer("ProtocolInitException\n  [")
    		.append(	    "exception=")    .append(_exception_catched)
		.append("\n  ]") ).toString();
    }
}
