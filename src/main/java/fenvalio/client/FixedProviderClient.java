/*
 * A client bound to exactly one FixedProviderProtocol and one provider. It keeps the container
 * descriptors it accepts in a map keyed by container type ID and forwards the init, run and
 * shutdown calls to that protocol. setProtocol passes this client to the protocol via setClient,
 * and addContainer hands retrieved containers on to the session rather than keeping them. The
 * session must be set before init, because init takes the subject from it; run then requires
 * protocol, provider and subject to be non-null. clearInternalState detaches the protocol and
 * drops every reference except the pool index, leaving an empty descriptor map.
 */
package fenvalio.client;

import fenvalio.Subject;
import fenvalio.client.status.ClientInitException;
import fenvalio.client.status.ClientInitStatus;
import fenvalio.client.status.ClientInitSuccess;
import fenvalio.client.status.ClientRunException;
import fenvalio.client.status.ClientRunStatus;
import fenvalio.client.status.ClientRunSuccess;
import fenvalio.client.status.ClientShutdownException;
import fenvalio.client.status.ClientShutdownStatus;
import fenvalio.container.AMWebARSContainer;
import fenvalio.container.AMWebARSContainerDescriptor;
import fenvalio.protocol.AMWebARSProtocol;
import fenvalio.protocol.FixedProviderProtocol;
import fenvalio.protocol.status.ProtocolInitException;
import fenvalio.protocol.status.ProtocolInitStatus;
import fenvalio.protocol.status.ProtocolRunException;
import fenvalio.protocol.status.ProtocolRunStatus;
import fenvalio.protocol.status.ProtocolShutdownException;
import fenvalio.protocol.status.ProtocolShutdownStatus;
import fenvalio.provider.AMWebARSProvider;
import fenvalio.session.Session;
import fenvalio.support.LoggingManager;


import java.net.URL;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

public class FixedProviderClient implements AMWebARSClient
{
    private final String FixedProviderClient_java_sourceCodeID = 
        "$Id: @(#)86  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/client/FixedProviderClient.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:31 $";
    
    
    /** <code>DEBUG</code> flags whether debugging messages are to be printed
     * in this class.
     */
    private static final boolean DEBUG = false;

	
    /**
     * Class-wide success statuses built without a wrapped protocol status; all instances share
     * them, and subclasses can see them.
     */
    protected static final ClientInitStatus CLIENT_INIT_SUCCESS = 
        new ClientInitSuccess(); 			
    protected static final ClientRunStatus CLIENT_RUN_SUCCESS = 
        new ClientRunSuccess();
    protected static final ClientShutdownStatus CLIENT_SHUTDOWN_SUCCESS = 
        new ClientShutdownSuccess();

    
    /**
     * Source of the subject in init, target of addContainer and backing store for getAppContext;
     * those three throw NullPointerException while it is unset.
     */
    private Session _session; 
    /**
     * Kept as the concrete protocol type, so setProtocol casts. Passing any other AMWebARSProtocol
     * implementation throws ClassCastException.
     */
    private FixedProviderProtocol _protocol;
    private AMWebARSProvider _provider;
    private Subject _subject;
    private URL _requested_url;
    /**
     * Maps container type ID to descriptor, so there is at most one descriptor per type ID. Adding
     * a second descriptor with the same ID replaces the first.
     */
    private HashMap _container_descriptors;
    /**
     * Slot number used by the pool; clearInternalState leaves it unchanged.
     */
    private int      _pool_index;

    //---------------------------------------------
    
    public FixedProviderClient()
        {
        super();
        // This constructor leaves protocol, provider and session null; they must be set before
        // descriptors can be added or the lifecycle run.
        _container_descriptors = new HashMap();
        }
    
    //---------------------------------------------
    
    public FixedProviderClient(AMWebARSProtocol protocol, 
                               AMWebARSProvider provider)
        {
        super();
        // Both collaborators are required here, whereas the setters accept null.
        if ( protocol == null || provider == null )
            {
            throw( new NullPointerException("The protocol or provider given to the FixedProviderClient constructor are null"));
            }
        
        // Goes through setProtocol instead of assigning the field, so the protocol also receives
        // this client via setClient.
        setProtocol(protocol);
        _provider = provider;
        _container_descriptors = new HashMap();
        }
    
    //---------------------------------------------
    
    public Object clone()
        {
        try
            {
            FixedProviderClient client_clone;
            
            // Field-by-field copy; session, provider and requested URL stay shared with the
            // original.
            client_clone = (FixedProviderClient)super.clone();
            
            // Subject and protocol are cloned so the copy does not share them. The descriptor map
            // is a new HashMap but holds the same descriptor objects.
            if ( _subject != null )
                client_clone._subject = (Subject)_subject.clone();
            client_clone._container_descriptors = 
                (HashMap)_container_descriptors.clone();
            
            if ( _protocol != null )
                client_clone._protocol = (FixedProviderProtocol)_protocol.clone();
            
            return( client_clone);
            }
        catch( CloneNotSupportedException cnse )
            {
            // A failed clone yields null rather than an exception, so callers must check the
            // result.
            return( null );
            }
        }
    
    //---------------------------------------------
    
    public AMWebARSClientMemento generateMemento()
        {
        // This client type produces no memento, and setMemento ignores its argument.
        return( null );
        }
    
    //---------------------------------------------
    
    public void setMemento( AMWebARSClientMemento memento )
        {
        }
    
    //---------------------------------------------
    
    public Subject getSubject()
        {
        return( _subject );
        }
    
    //---------------------------------------------
    
    public void setSubject( Subject subject )
        {
        _subject = subject;
        }
    
    //---------------------------------------------
    
    public URL getRequestedURL()
        {
        return( _requested_url );
        }
    
    //---------------------------------------------
    
    public void setRequestedURL( URL url )
        {
        _requested_url = url;
        }
    
    //---------------------------------------------
    
    public AMWebARSProvider getProvider()
        {
        return( _provider );
        }
    
    //---------------------------------------------
    
    public void setProvider( AMWebARSProvider provider)
        {
        _provider = provider;
        }
    
    //---------------------------------------------
    
    public AMWebARSProtocol getProtocol()
        {
        return( _protocol );
        }
    
    //---------------------------------------------
    
    public void setProtocol( AMWebARSProtocol protocol )
        {
        // Null is accepted and just clears the field. A non-null protocol is told about this
        // client through setClient.
        _protocol = (FixedProviderProtocol)protocol;
        
        if ( _protocol != null )
            {
            _protocol.setClient( this );
            }
        }
    
    //---------------------------------------------
    
    public Map getAppContext()
        {
        // Delegates to the session, so it throws NullPointerException before setSession has been
        // called.
        return( _session.getAppContext() );
        }
    
    //---------------------------------------------
    
    public void addContainerDescriptor( AMWebARSContainerDescriptor 
                                        descriptor)
        throws UnsupportedOperationException
        {
        // Checked first because the trace call below already dereferences the descriptor.
        if ( descriptor == null )
            {
            throw( new NullPointerException("The descriptor given as parameter to addContainerDescriptor is null"));
            }
        if ( LoggingManager.isTraceLogging() ) 
            {
            LoggingManager.getInstance().getTraceLogger().entry
                (130992L, 
                this, 
                "addContainerDescriptor", 
                descriptor.getContainerTypeID());
            }
        
        // A descriptor is accepted only if the client has both a protocol and a provider and both
        // IDs match. For example, with client protocol "A" and provider "P", a descriptor
        // ("A","P") is stored while ("A","Q") is refused. A descriptor whose own protocol ID is
        // null throws NullPointerException from equals.
        if ( ! (_protocol != null &&
                _provider != null &&
                descriptor.getProtocolID().equals(_protocol.getProtocolID()) &&
                descriptor.getProviderID().equals(_provider.getProviderID())))
            {
            throw( new UnsupportedOperationException("The protocol_id or provider_id of the descriptor to be added to the client aren't equal to the client's protocol_id or provider_id. Descriptor: protocol_id="+ descriptor.getProtocolID()+", provider_id="+descriptor.getProviderID()+" Client: protocol_id="+(_protocol == null ? null : _protocol.getProtocolID())+ ", provider_id="+(_provider == null ? null : _provider.getProviderID())) );
            }
        
        // Keyed by container type ID, so it silently replaces any earlier descriptor of the same
        // type.
        _container_descriptors.put( descriptor.getContainerTypeID(), 
                                    descriptor );
        }    
    
    //---------------------------------------------
    
    public AMWebARSContainerDescriptor 
        removeContainerDescriptor(AMWebARSContainerDescriptor descriptor )
        throws NoSuchElementException
        {
        AMWebARSContainerDescriptor removed_value;
        
        if ( descriptor == null )
            {
            throw( new NullPointerException("The descriptor given as parameter to the removeContainerDescriptor method is null"));
            }
        if ( LoggingManager.isTraceLogging() ) 
            {
            LoggingManager.getInstance().getTraceLogger().entry
                (130992L, 
                this, 
                "removeContainerDescriptor", 
                descriptor.getContainerTypeID());
            }
        // Unlike addContainerDescriptor, this does not check that protocol and provider are set.
        // If either is null, the call throws NullPointerException instead of
        // UnsupportedOperationException.
        if ( ! (_protocol.getProtocolID().equals(descriptor.getProtocolID()) &&
                _provider.getProviderID().equals(descriptor.getProviderID())))
            {
            throw( new UnsupportedOperationException("The protocol_id or provider_id of the descriptor to be removed from the client aren't equal to the client's protocol_id or provider_id. Descriptor: protocol_id="+ descriptor.getProtocolID()+", provider_id="+descriptor.getProviderID()+" Client: protocol_id="+_protocol.getProtocolID()+ ", provider_id="+_provider.getProviderID()) );
            }
        // The lookup uses only the type ID, so a different descriptor object with matching IDs and
        // type ID removes the stored one.
        removed_value = (AMWebARSContainerDescriptor)_container_descriptors.remove
            (descriptor.getContainerTypeID());
        
        // HashMap.remove returns null for an absent key, which is turned into
        // NoSuchElementException; a removal therefore never returns null.
        if ( removed_value != null )
            {
            return( removed_value );
            }
        else
            {
            throw( new NoSuchElementException("The client doesn't contain the AMWebARSContainerDescriptor with container_type_id: "+descriptor.getContainerTypeID() ));
            }
        }
    //---------------------------------------------
    
    public boolean containsContainerDescriptor( AMWebARSContainerDescriptor
                                                descriptor)
        {
        if ( descriptor == null )
            {
            throw( new NullPointerException("The descriptor given as parameter to the containsContainerDescriptor method is null"));
            }        
        
        // A descriptor with a mismatched protocol or provider ID makes this throw rather than
        // return false. As in removal, protocol and provider must be set.
        if ( ! (_protocol.getProtocolID().equals(descriptor.getProtocolID()) &&
                _provider.getProviderID().equals(descriptor.getProviderID())))
            {
            throw( new UnsupportedOperationException("The protocol_id or provider_id of the descriptor to be removed from the client aren't equal to the client's protocol_id or provider_id. Descriptor: protocol_id="+ descriptor.getProtocolID()+", provider_id="+descriptor.getProviderID()+" Client: protocol_id="+_protocol.getProtocolID()+ ", provider_id="+_provider.getProviderID()) );
            }

        // Membership is decided by container type ID alone, not by descriptor equality.
        return( _container_descriptors.containsKey(descriptor.
                                                   getContainerTypeID()));                                                   
        }
    
    //---------------------------------------------
    
    public int size()
        {
        // Counts stored descriptors, one per distinct container type ID.
        return( _container_descriptors.size());
        }
    
    //---------------------------------------------
    
    public boolean isEmpty()
        {
        return(_container_descriptors.isEmpty());
        }
    
    //---------------------------------------------
    
    public void clear()
        {
        _container_descriptors.clear();
        }
    
    //---------------------------------------------
    
    public Iterator elements()
        {
        // Iterates the map's live value view. Iterator.remove deletes from the client, and adding
        // descriptors while iterating makes the iterator fail with
        // ConcurrentModificationException.
        return( _container_descriptors.values().iterator());
        }
    
    //---------------------------------------------
    
    public Iterator keys()
        {
        // Live iterator over the container type IDs, with the same behaviour as elements.
        return( _container_descriptors.keySet().iterator());
        }
    
    //---------------------------------------------
    
    public void addContainer(AMWebARSContainer container)
        {
        // Checked before logging because both log calls dereference the container.
        if ( container == null )
            {
            throw( new NullPointerException("The container given as parameter to the addContainer method is null"));
            }
        if ( LoggingManager.isTraceLogging() ) 
            {
            LoggingManager.getInstance().getTraceLogger().entry
                (130992L, 
                this, 
                "addContainer", 
                container);
            }
        // When metering is on, this reads the container's descriptor and the subject's UUID, so
        // the subject must be set, normally by init, or this throws NullPointerException. A
        // missing cost is written as "null", giving a tab-separated record such as Retrieved,
        // container_type_id "X", provider "P", cost "null", uuid "U".
        if ( LoggingManager.isMeteringLogging() )
            {
            LoggingManager.getInstance().getMeteringLogger().text
                (1L, 
                 this, 
                 "addContainer", 
                 new StringBuffer()
                 .append("Retrieved\t")
                 .append("container_type_id: \"")
                 .append(container.getContainerTypeID())
                 .append("\"")
                 .append("\t")
                 .append("provider: \"")
                 .append(container.getDescriptor().getProviderID())
                 .append("\"")
                 .append("\t")
                 .append("cost: \"")
                 .append(container.getDescriptor().getCost() != null ? 
                         container.getDescriptor().getCost() : "null")
                 .append("\"")
                 .append("\t")
                 .append("uuid: \"")
                 .append(_subject.getUUID())
                 .append("\"")
                 .toString());
            }
        // Containers are stored in the session, not in this client, so clearInternalState does not
        // discard them.
        _session.addContainer(container);
        }
    
    //---------------------------------------------
    
    public Session getSession()
        {
        return( _session );
        }
    
    //---------------------------------------------
    
    public void setSession( Session session )
        {
        _session = session;
        }
    
    //---------------------------------------------
    
    public ClientInitStatus init()
        {
        if ( LoggingManager.isTraceLogging() ) 
            {
            LoggingManager.getInstance().getTraceLogger().entry
                (130992L, 
                this, 
                "init", 
                new StringBuffer()
                .append("prot: ").append(_protocol)
                .append(" prov: ").append(_provider)
                .toString());
            }
        
        // Replaces any subject given through setSubject with the session's subject; the session
        // must already be set.
        _subject = _session.getSubject();
        // Without a subject, init fails before touching the protocol. The result is a
        // ClientInitException with no protocol status and a fresh NullPointerException as its
        // cause.
        if ( _subject == null )
            {
            return( new ClientInitException( null, 
                                             new NullPointerException()) );
            }
        
        // Requires a protocol; with none set, this throws NullPointerException.
        ProtocolInitStatus status = _protocol.initialize();
        // Only a ProtocolInitException counts as failure. Any other status, including null, for
        // which instanceof is false, is wrapped in a ClientInitSuccess.
        if ( status instanceof ProtocolInitException )
            {
            return( new ClientInitException((ProtocolInitException)status));
            }
        else
            {
            return( new ClientInitSuccess(status));
            }
        }
    
    //---------------------------------------------
    
    public ClientRunStatus run()
        {
        // Unlike init and shutdown, which return statuses, this throws when a member is missing.
        // The subject is null if init was never called or stopped at the subject check.
        if ( _protocol == null ||
             _provider == null ||
             _subject == null )
            {
            throw( new NullPointerException("One of the following members ob the client is null: protocol="+ (_protocol == null ? "null" : _protocol.getProtocolID())+", provider="+(_provider == null ? "null" :_provider.getProviderID()) + ", subject="+(_subject==null ? "null" : _subject.getUUID() )));
            }
        
        if ( LoggingManager.isTraceLogging() ) 
            {
            LoggingManager.getInstance().getTraceLogger().entry
                (130992L, 
                this, 
                "run", 
                new StringBuffer()
                .append("prot: ").append(_protocol)
                .append(" prov: ").append(_provider)
                .append(" uuid: ").append(_subject.getUUID())
                .toString());
            }

        ProtocolRunStatus status = _protocol.run();
        
        // Same mapping as init: a ProtocolRunException becomes a ClientRunException, and every
        // other status, null included, becomes a ClientRunSuccess.
        if ( status instanceof ProtocolRunException )
            {
            return( new ClientRunException( (ProtocolRunException)status) );
            }
        else
            {
            return( new ClientRunSuccess( status ));
            }
        }
    
    //---------------------------------------------
    
    public ClientShutdownStatus shutdown()
        {
        // The trace output tolerates a null subject, but the call below still needs a non-null
        // protocol.
        if ( LoggingManager.isTraceLogging() ) 
            {
            LoggingManager.getInstance().getTraceLogger().entry
                (130992L, 
                this, 
                "shutdown", 
                new StringBuffer()
                .append("prot: ").append(_protocol)
                .append(" prov: ").append(_provider)
                .append(" uuid: ").append(_subject != null ? 
                                          _subject.getUUID() : "null")
                .toString());
            }

        
        ProtocolShutdownStatus status = _protocol.shutdown();
        
        // A ProtocolShutdownException becomes a ClientShutdownException; any other status is
        // wrapped in a success.
        if ( status instanceof ProtocolShutdownException )
            {
            return( new ClientShutdownException((ProtocolShutdownException)status));
            }
        else
            {
            return( new ClientShutdownSuccess( status ));
            }
        }
    
    //---------------------------------------------
    
    public void clearInternalState()
        {
        if ( LoggingManager.isTraceLogging() ) 
            {
            LoggingManager.getInstance().getTraceLogger().entry
                (130992L, 
                this, 
                "clearInternalState");
            }
        
        // Resets the instance to the state of the no-argument constructor, apart from the pool
        // index, which is kept.
        _session = null;
        if ( _protocol != null )
            {
            // Detaches the protocol before dropping the reference, so the protocol no longer
            // points at this client.
            _protocol.setClient( null );
            _protocol = null;
            }
        _provider = null;
        _subject = null;
        _requested_url = null;
        // The map is emptied rather than replaced, so the descriptor collection object stays the
        // same one.
        _container_descriptors.clear();    
        }
    
    //---------------------------------------------
    
    public void setPoolIndex( int index )
        {
        // Stores the slot number; nothing in this class validates it.
        _pool_index = index;
        }
    
    //---------------------------------------------
    
    public int getPoolIndex()
        {
        return( _pool_index );
        }
    
    //---------------------------------------------
    
    public boolean equals( Object obj )
        {
        // Identical or same-class instances only; subclasses never compare equal to this class.
        if( this == obj )
            return( true );
        if( obj == null )
            return( false );
        if( getClass() != obj.getClass() )
            return( false );
        
        FixedProviderClient other = (FixedProviderClient)obj;
        // The session is compared by identity and the other members by equals, with two nulls
        // counting as equal. The pool index is not compared.
        return( _session == other._session && 
                (_protocol == null ? other._protocol == null : _protocol.equals(other._protocol)) &&
                (_provider == null ? other._provider == null : _provider.equals(other._provider)) &&
                (_subject == null ? other._subject == null : _subject.equals(other._subject)) &&
                (_requested_url == null ? other._requested_url == null : _requested_url.equals(other._requested_url)) &&
                (_container_descriptors == null ? other._container_descriptors == null : _container_descriptors.equals(other._container_descriptors)));
        }

    //---------------------------------------------
    
    public String toString()
        {
        // Shows the session and the protocol and provider by their IDs only, the subject by its
        // own toString, and the descriptors through the map's toString.
        return( new StringBuffer()
                .append("FixedProviderClient\n")
                .append("  [session=")
                .append(_session != null ? _session.getSessionID() : null)
                .append(", requested_url=")        
                .append(_requested_url)
                .append(",\n")
                .append(", protocol=") 
                .append(_protocol != null ? _protocol.getProtocolID() : null )
                .append(", provider=")        
                .append(_provider != null ? _provider.getProviderID() : null )
                .append(",\n")
                .append("   subject=")        
                .append(_subject)
                .append(",\n")
                .append("   descriptors_to_be_retrieved=\n")        
                .append(_container_descriptors)
                .append("\n")
                .append("  ]")
                .toString());
        }
}
