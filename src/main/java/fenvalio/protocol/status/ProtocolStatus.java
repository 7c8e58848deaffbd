package fenvalio.protocol.status;

/**
 * The <code>ProtocolStatus</code> class is the object returned by
 * AMWebARSProtocol methods.
 *
 * The object itself is not intended to be returned as such but only
 * its subclasses.
 */
public class ProtocolStatus {

    private final String ProtocolStatus_java_sourceCodeID =
    	"$Id: @(#)28  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/protocol/status/ProtocolStatus.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:48 $";

    /**
     * This is the root of every status type, and each subclass overrides this text with its own
     * name.
     */
    public String toString() {
	return "ProtocolStatus";
    }


}
