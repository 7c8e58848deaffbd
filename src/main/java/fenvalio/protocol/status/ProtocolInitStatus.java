package fenvalio.protocol.status;

/**
 * The <code>ProtocolInitStatus</code> class is the status object used to be returned
 * by the AMWebARSProtocol at the end of its initialisation, to indicate that
 * the AMWebARSProtocol initialisation has been done with success or that an
 * error has occured.
 *
 * The object class itself is not intended to be returned as such but only
 * its subclasses.
 *
 * @see AMWebARSProtocol
 */
public class ProtocolInitStatus
    extends ProtocolStatus 
{
    private final String ProtocolInitStatus_java_sourceCodeID =
    	"$Id: @(#)27  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/protocol/status/ProtocolInitStatus.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:47 $";

    /**
     * Each subclass replaces this text with its own class name, so the printed result identifies
     * the concrete status.
     */
    public String toString() {
	return "ProtocolInitStatus";
    }

}
