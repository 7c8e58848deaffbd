package fenvalio.protocol.status;

/**
 * The <code>ProtocolShutdownException</code> is the status object used to
 * be return to indicate that an exception has occured within the AMWebARSProtocol
 * during its shutdown.
 *
 * @see AMWebARSProtocol
 */
public class ProtocolShutdownException
    extends ProtocolShutdownStatus
{
    private final String ProtocolShutdownException_java_sourceCodeID =
    	"$Id: @(#)35  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/protocol/status/ProtocolShutdownException.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:51 $";

    /**
     * The Exception catched during the protocol shutdown
     */
    private Exception _exception_catched;

    public ProtocolShutdownException (Exception exception_catched) {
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
    	return (new StringBuffer("ProtocolShutdownException\n  [")
    		.append(	    "exception=")    .append(_exception_catched)
		.append("\n  ]") ).toString();
    }
}
