package fenvalio.protocol.status;

/**
 * The <code>ProtocolShutdownStatus</code> class is the status object returned
 * at the end of the AMWebARSProtocol shutdown.
 * The object class itself is not intended to be returned as such but only
 * its subclasses.
 *
 * @see AMWebARSProtocol
 */
public class ProtocolShutdownStatus
    extends ProtocolStatus
{
    private final String ProtocolShutdownStatus_java_sourceCodeID =
    	"$Id: @(#)32  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/protocol/status/ProtocolShutdownStatus.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:49 $";

    /**
     * Each subclass replaces this text with its own class name.
     */
    public String toString() {
	return "ProtocolShutdownStatus";
    }

}
