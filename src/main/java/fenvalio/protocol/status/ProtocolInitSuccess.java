package fenvalio.protocol.status;

/**
 * The <code>ProtocolInitSuccess</code> is the status object used to be returned
 * to indicate that the initialisation of the protocol
 * has been done with success.
 */
public class ProtocolInitSuccess
    extends ProtocolInitStatus
{
    private final String ProtocolInitSuccess_java_sourceCodeID =
    	"$Id: @(#)29  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/protocol/status/ProtocolInitSuccess.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:48 $";

    /**
     * This class has no fields, so its type alone carries the successful result.
     */
    public String toString() {
	return "ProtocolInitSuccess";
    }
}
