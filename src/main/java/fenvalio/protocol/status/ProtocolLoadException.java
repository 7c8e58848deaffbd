package fenvalio.protocol.status;

import java.io.IOException;

/**
 * The <code>ProtocolLoadException</code> is thrown when an error occurs during or due to
 * the protocol configuration load.
 */
public class ProtocolLoadException
    extends IOException
{
    private final String ProtocolLoadException_java_sourceCodeID =
    	"$Id: @(#)34  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/protocol/status/ProtocolLoadException.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:50 $";

    /**
     * Because this extends IOException, any handler for IOException also catches it. Only the
     * message is kept, with no cause.
     */
    public ProtocolLoadException(String protocol_exception_text) {
	super(protocol_exception_text);
    }

    public String toString() {
	return super.toString();
    }
}
