/*
 * Declares the contract for a pooled client that ties together a subject, a requested URL, a
 * provider, a protocol and a session. It also holds a set of container descriptors through
 * collection-style accessors and drives an init, run and shutdown lifecycle, with each step
 * reporting its outcome as a status object. generateMemento and setMemento let a client's state be
 * captured as an AMWebARSClientMemento and applied back.
 */
package fenvalio.client;

import fenvalio.Subject;
import fenvalio.client.status.ClientInitStatus;
import fenvalio.client.status.ClientRunStatus;
import fenvalio.client.status.ClientShutdownStatus;
import fenvalio.container.AMWebARSContainer;
import fenvalio.container.AMWebARSContainerDescriptor;
import fenvalio.elementpool.PoolElement;
import fenvalio.protocol.AMWebARSProtocol;
import fenvalio.provider.AMWebARSProvider;
import fenvalio.session.Session;

import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public interface AMWebARSClient extends PoolElement
{
    
    public AMWebARSClientMemento generateMemento();
    public void setMemento( AMWebARSClientMemento memento );
    

    public Subject getSubject();
    public void    setSubject( Subject subject );
    public Map     getAppContext();
    
    public URL     getRequestedURL();
    public void    setRequestedURL( URL url );
    
    public AMWebARSProvider getProvider();
    public void             setProvider( AMWebARSProvider provider);
    
    public AMWebARSProtocol getProtocol();
    public void             setProtocol( AMWebARSProtocol protocol );
    
    /**
     * Implementations may refuse a descriptor with UnsupportedOperationException, and may report
     * removal of an absent descriptor with NoSuchElementException. Both exceptions are unchecked,
     * so callers are not forced to catch them.
     */
    public void addContainerDescriptor( AMWebARSContainerDescriptor descriptor )
        throws UnsupportedOperationException;
    public AMWebARSContainerDescriptor removeContainerDescriptor(
        AMWebARSContainerDescriptor descriptor )
            throws NoSuchElementException;
    public boolean containsContainerDescriptor(
        AMWebARSContainerDescriptor descriptor );
    public int  size();
    public boolean isEmpty();
    public void clear();
    public Iterator elements();
    public Iterator keys();
    
    public void addContainer(AMWebARSContainer container);
    
    public Session getSession();
    public void    setSession( Session session );
    
    public ClientInitStatus     init();
    public ClientRunStatus      run();
    public ClientShutdownStatus shutdown();
}
