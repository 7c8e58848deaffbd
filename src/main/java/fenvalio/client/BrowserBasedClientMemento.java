/*
 * Plain value holder for a client's protocol ID, its provider ID and the
 * BrowserBasedProtocolMemento of its protocol. The two IDs are given at construction and can be
 * replaced through setters. The protocol memento starts out null and is only filled by
 * setProtocol_memento, so readers must allow for null. No field is validated or copied; the
 * memento keeps the very objects it is handed.
 */
package fenvalio.client;

import fenvalio.protocol.BrowserBasedProtocolMemento;

/**
 * This Memento object corresponds to the BrowserBasedClient object.
 */

public class BrowserBasedClientMemento implements AMWebARSClientMemento
{
    private final String BrowserBasedClientMemento_java_sourceCodeID = 
        "$Id: @(#)79  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/client/BrowserBasedClientMemento.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:28 $";
    
    /**
     * IDs of the protocol and provider the recorded client used. Either may be null, because the
     * constructor stores whatever it is given.
     */
    private String                    _protocol_id;
    private String                    _provider_id;
    
    /**
     * Nested state of the client's protocol; it stays null until setProtocol_memento is called.
     */
    private BrowserBasedProtocolMemento _protocol_memento;
    
    public BrowserBasedClientMemento(String protocol_id, String provider_id)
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
    
    public BrowserBasedProtocolMemento getProtocol_memento()
        {
        return( _protocol_memento );
        }
    
    //------------------------------------------------
    
    public void setProtocol_memento( BrowserBasedProtocolMemento memento )
        {
        _protocol_memento = memento;
        }
    
    //------------------------------------------------
}
