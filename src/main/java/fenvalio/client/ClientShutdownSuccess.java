/*
 * Signals a successful client shutdown as a ClientShutdownStatus, either with no underlying result
 * or wrapping the protocol's shutdown status, which is handed to the superclass.
 */
package fenvalio.client;

import fenvalio.client.status.ClientShutdownStatus;
import fenvalio.protocol.status.ProtocolShutdownStatus;

public class ClientShutdownSuccess extends ClientShutdownStatus
{
    private final String ClientShutdownSuccess_java_sourceCodeID = 
        "$Id: @(#)84  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/client/ClientShutdownSuccess.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:30 $";
    
    //---------------------------------------------------------
    
    public ClientShutdownSuccess()
        {
        // Used where no protocol result exists, as in the shared success constant of
        // FixedProviderClient.
        super();
        }
    
    //---------------------------------------------------------
    
    public ClientShutdownSuccess( ProtocolShutdownStatus protocol_status)
        {
        super(protocol_status);
        }
}
