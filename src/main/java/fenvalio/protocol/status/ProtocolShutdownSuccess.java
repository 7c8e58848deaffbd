package fenvalio.protocol.status;

/**
 * The <code>ProtocolShutdownSuccess</code> is the status object used to be return
 * to indicate that the AMWebARSProtocol shutdown has been done with success.
 *
 * Note: as no instance variables have been declared for this object, a shutdown
 * condition which left the protocol in a bad state and might be considered a success
 * can also be signaled by return this object.
 *
 * @see AMWebARSProtocol
 */
public class ProtocolShutdownSuccess
    extends ProtocolShutdownStatus
{
    private final String ProtocolShutdownSuccess_java_sourceCodeID =
    	"$Id: @(#)31  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/protocol/status/ProtocolShutdownSuccess.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:49 $";

    /**
     * This class has no fields, so its type alone carries the result.
     */
    public String toString() {
	return "ProtocolShutdownSuccess";
    }
}
