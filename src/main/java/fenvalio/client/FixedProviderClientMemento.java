/*
 * Value object recording a client's protocol ID, its provider ID and the
 * FixedProviderProtocolMemento of its protocol. The IDs come from the constructor and can be
 * replaced through setters. The protocol memento starts out null and is only set through
 * setProtocolMemento. No field is checked or copied, so the memento shares whatever protocol
 * memento object it is given.
 */
package fenvalio.client;

import fenvalio.protocol.FixedProviderProtocolMemento;

/**
 * This Memento object corresponds to the FixedProviderClient object.
 */

public class FixedProviderClientMemento implements AMWebARSClientMemento
{
    private final String FixedProviderClientMemento_java_sourceCodeID = 
        "$Id: @(#)77  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/client/FixedProviderClientMemento.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:27 $";
    
    /**
     * IDs of the recorded client's protocol and provider, stored as given, null included.
     */
    private String                    _protocol_id;
    private String                    _provider_id;
    
    /**
     * Captured state of the protocol; null until setProtocolMemento is called, so readers must
     * handle null.
     */
    private FixedProviderProtocolMemento _protocol_memento;
    
    public FixedProviderClientMemento(String protocol_id, String provider_id)
        {
        _protocol_id = protocol_id;
        _provider_id = provider_id;
        }
    
    //------------------------------------------------
    
    public String getProtocolID()
        {
        return( _protocol_id );
        }
    
    //------------------------------------------------
    
    public void setProtocolID(String protocolID)
        {
        _protocol_id = protocolID;
        }
    
    //------------------------------------------------
    
    public String getProviderID()
        {
        return( _provider_id );
        }
    
    //------------------------------------------------
    
    public void setProviderID(String providerID)
        {
        _provider_id = providerID;
        }
    
    //------------------------------------------------
    
    public FixedProviderProtocolMemento getProtocolMemento()
        {
        return( _protocol_memento );
        }
    
    //------------------------------------------------
    
    public void setProtocolMemento( FixedProviderProtocolMemento memento )
        {
        _protocol_memento = memento;
        }
}
