package fenvalio.session;

import fenvalio.Subject;
import fenvalio.TimeInterval;
import fenvalio.client.AMWebARSClient;
import fenvalio.client.factory.AMWebARSClientFactory;
import fenvalio.client.status.ClientInitException;
import fenvalio.client.status.ClientInitStatus;
import fenvalio.client.status.ClientRunException;
import fenvalio.client.status.ClientRunStatus;
import fenvalio.client.status.ClientShutdownException;
import fenvalio.client.status.ClientShutdownStatus;
import fenvalio.configuration.Configuration;
import fenvalio.container.AMWebARSContainer;
import fenvalio.container.AMWebARSContainerDescriptor;
import fenvalio.container.ContainerDescriptorTable;
import fenvalio.elementpool.PoolElement;
import fenvalio.protocol.ProtocolTable;
import fenvalio.provider.ProviderTable;
import fenvalio.session.status.SessionStatus;
import fenvalio.support.LoggingManager;


import java.net.URL;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Vector;

/**
 * The instances of this class contain information about a Container Retrieval
 * Request and answers to the request.
 *
 **/
public class Session implements PoolElement 
{
	// version details
	private final String Session_java_sourceCodeID="$Id: @(#)60  1.3.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/session/Session.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:17 $";
	/**
	 * Used to configure whether the number of clients the session is able to hold is bounded.<br>
	 * The limitation is enabled if there is the following property in the configuration file: <i>limit_number_of_clients_per_session=TRUE</i><br>
	 * If this property is not set, or is set to FALSE, the number of clients a session is able to hold is not bounded.<br>
	 * By default there is no bound.
	 */
	public final static boolean BOUND_NUMBER_OF_CLIENTS= Configuration.getInstance().isPropertyTrue("limit_number_of_clients_per_session", false);
	/**
	 * Used to configure the maximum number of clients the session is able to hold if limited.<br>
	 * The property named <i>max_number_of_clients_per_session</i>, present in the configuration file, has to have an 
	 * integer value.<br>
	 * If this property is not set, the default value of 10 is assumed.
	 */
	public final static int MAX_NUMBER_OF_CLIENTS= Integer.parseInt(Configuration.getInstance().getProperty("max_number_of_clients_per_session", "10"));
	
	
	// It is used by hashing functions to generate unique identifiers for AMWebARSClients
	private static final int MAX_CLIENT_KEY_LENGTH= 512;
	/**
	 * Placed between protocol_id and provider_id in every client key.
	 */
	public static final String CLIENT_KEY_DELIMETER= "__//__";
	/**
	 * Static and shared across all Session instances. It is used only when
	 * _use_shared_string_buffer is true.
	 */
	private static final StringBuffer _client_key_buffer= new StringBuffer(Session.MAX_CLIENT_KEY_LENGTH);
	
	private String _session_id;
	private TimeInterval _validity_interval;
	private Subject _subject;
	/**
	 * This attribute could be used by the Servlet processing the request to store application specific
	 * information to be able to forward different attributes to different Protocols and Containers.
	 */
	private Map _app_context;
	/**
	 * The URL that the Servlet received the request from.
	 */
	private URL _request_url;
	/**
	 * Maps clientKey(protocol_id, provider_id) to the AMWebARSClient for that pair. Values are
	 * never null, so get() returning null means the key is absent.
	 */
	private Hashtable _clients;
	/**
	 * These are the Containers that were retrieved in this session.
	 */
	private Vector _retrieved_containers;
	/**
	 * Container types that were not found in the session.
	 */
	private Vector _containers_not_found;
	/**
	 * The index of the SessionPool in which this object is pooled.
	 */
	private int _pool_index;
	
	/**
	 * Static, so it holds whichever value the most recent constructor read from the configuration.
	 */
	private static boolean _use_shared_string_buffer;
	
	

	/**
	 * Constructor, that initializes the object, but it does not set the session_id of the session.
	 */
	Session() {
		// This flag is static, so every construction re-reads use_shared_string_buffer and
		// overwrites it for all sessions and all key building.
		Session._use_shared_string_buffer= Configuration.getInstance().isPropertyTrue("use_shared_string_buffer", true);
		// The buffer is static and shared by every Session. After the first call this only
		// confirms its capacity.
		Session._client_key_buffer.ensureCapacity(Session.MAX_CLIENT_KEY_LENGTH);
		// MAX_NUMBER_OF_CLIENTS is only the initial capacity here. The table grows past it when
		// the client bound is disabled.
		this._clients= new Hashtable(Session.MAX_NUMBER_OF_CLIENTS);
		this._retrieved_containers= new Vector();
		this._containers_not_found= new Vector();
	}
	
	
	/**
	 * Constructor, that initializes the object, and sets the given session_id of the session.
	 * 
	 * @param session_id The unique identifier of the session that is generated and registered with the SessionTable.
	 */
	Session(String session_id) {
		this();
		this._session_id= session_id;
	}
	
	
	/**
	 * This static method returns the Session object whose session_id is specified by the 
	 * parameter. The session_id has to be a valid identifier, or this method throws and 
	 * exception.
	 * 
	 * @param session_id The session_id of the session that we want the Session object of.
	 * 
	 * @return the Session object belonging to the given session_id.
	 * 
	 * @throws NoSuchElementException If there is no registered session with the given session_id.
	 * @throws NullPointerException If the parameter is null.
	 * 
	 * @see fenvalio.session.SessionTable#getSession(java.lang.String)
	 */
	public static Session getInstance(String session_id) {
		return SessionTable.getInstance().getSession(session_id);
	}
	
	
	/**
	 * Clones the Session object. The validity interval and the subject are cloned,
	 * the table of clients and the Vectors of retrieved Containers and of container types not found are copied.
	 * 
	 * @return the cloned object, or null if cloning is not supported.
	 * 
	 **/
	public Object clone() {
		// The clients table and the retrieved and not-found Vectors are shallow copies, so both
		// sessions share the same client and container objects. _app_context and _request_url
		// are not copied at all, and the clone refers to the same objects.
		Session session_clone;
		
	    try {
	        session_clone= (Session)super.clone();

	        if(this._validity_interval != null) 
	            session_clone._validity_interval= (TimeInterval)this._validity_interval.clone();

	        if(this._subject != null) 
	            session_clone._subject= (Subject)this._subject.clone();

	        if(this._clients != null) 
	            session_clone._clients= (Hashtable)this._clients.clone();

	        if(this._retrieved_containers != null) 
	            session_clone._retrieved_containers= (Vector)this._retrieved_containers.clone();

	        if(this._containers_not_found != null) 
	            session_clone._containers_not_found= (Vector)this._containers_not_found.clone();

	        return session_clone;
	    }
	    catch(CloneNotSupportedException ex) {
	        // The caller gets null rather than the exception, so a null check is needed on the
	        // result.
	        return null;
	    }
	}
	
	
	/**
	 * Sets the globally unique session identifier.<br>
	 * All entitlement service functions depend on this session identifier. The session identifier
	 * must be generated for the entire session, and <b>not per request</b>.<br>
	 * It must be set before any processing would start in the Session, that is, when a session object
	 * is being constructed.
	 */
	void setSessionID(String session_id) {
		this._session_id= session_id;
	}
	
	
	/**
	 * Gets the globally unique session identifier.<br>
	 * All entitlement service functions depend on this session identifier. The session identifier
	 * must be generated for the entire session, and <b>not per request</b>.<br>
	 * It must be set before any processing would start in the Session, that is, when a session object
	 * is being constructed.
	 * 
	 * @return the unique session id.
	 */
	public String getSessionID() {
		return this._session_id;
	}
	
	
	/**
	 * The time interval within which the session is valid. If it is not set, the session is not valid
	 * at any time.
	 * 
	 * @return the validity time interval.
	 */
	public TimeInterval getValidityInterval() {
		return this._validity_interval;
	}
	
	
	/**
	 * The time interval within which the session is valid. If it is not set, the session is not valid
	 * at any time.
	 * 
	 * @param validity_interval The validity time interval to set. It can be <b>null</b>.
	 */
	public void setValidityInterval(TimeInterval validity_interval) {
		this._validity_interval= validity_interval;
	}
	
	/**
	 * Returns true if the object is valid at the time given as parameter. If the validity interval of
	 * the object is <b>null</b>, then false is returned.
	 * If the argument is <b>null</b>, then a NullPointerException is thrown.
	 * 
	 * @param current_date The date representing the time to check the validity of the object at.
	 * 
	 * @return true if the given time is inside the validity interval of the object.
	 * 
	 * @throws NullPointerException If the argument is null.
	 */
	public boolean isValidAt(Date current_date) {
		// A session with no validity interval is never valid. A null date is rejected before the
		// interval is consulted.
		if(current_date == null)
			throw new NullPointerException("The current_date given as parameter to the isValidAt() method is null");
		else if(this._validity_interval != null && this._validity_interval.isInside(current_date))
			return true;
		else
			return false;
	}
	
	
	/**
	 * Returns true if the object is valid at the time given as parameter. If the validity interval of
	 * the object is <b>null</b>, then false is returned.
	 * 
	 * @param current_time The long value representing the time to check the validity of the object at.
	 * 
	 * @return true if the given time is inside the validity interval of the object.
	 */
	public boolean isValidAt(long current_time) {
		// No null check is needed here because the argument is a primitive. A null interval still
		// yields false.
		if(this._validity_interval != null && this._validity_interval.isInside(current_time))
			return true;
		else
			return false;
	}
	
	
	/**
	 * Adds a container descriptor of which the container is requested.
	 * 
	 * @param container_descriptor The description of the containers we want to retrieve.
	 * 
	 * @throws CloneNotSupportedException If the descriptor given as parameter does not support cloning.
	 * @throws NoSuchElementException If the ProviderTable, or ProtocolTable does not contain the 
	 * 			protocol, or provider needed by the ContainerDescription respectively.
	 * @throws NullPointerException If the container_descriptor is null, or contains a null protocol_id,
	 * 			or provider_id.
	 * @throws IndexOutOfBoundsException If the maximum number of clients is bounded and the maximum is
	 * 			reached already, the operation could not be performed.
	 *  		
	 * @see fenvalio.session.Session#addContainerTypeID(String)
	 * @see fenvalio.session.Session#removeContainerDescriptor(AMWebARSContainerDescriptor)
	 * @see fenvalio.session.Session#containsContainerDescriptor(AMWebARSContainerDescriptor)
	 * @see fenvalio.session.Session#BOUND_NUMBER_OF_CLIENTS
	 * @see fenvalio.session.Session#MAX_NUMBER_OF_CLIENTS
	 */
	public void addContainerDescriptor (AMWebARSContainerDescriptor container_descriptor) 
																					throws CloneNotSupportedException, 
																						   NoSuchElementException {
		// The message names which member was null, so the caller can tell a null descriptor from a
		// null protocol_id or provider_id.
		if(container_descriptor == null || container_descriptor.getProtocolID() == null || container_descriptor.getProviderID() == null) 
			throw new NullPointerException("The descriptor given as parameter to the addContainerDescriptor " + 
										   "method or one of its members is null. " + 
										   ((container_descriptor == null) ? "descriptor=null" : (((container_descriptor.getProtocolID() == null) ? "protocol_id=null " : "") +
												   ((container_descriptor.getProviderID() == null) ? "provider_id=null" : ""))));
		else {
			if(LoggingManager.isTraceLogging()) 
				LoggingManager.getInstance().getTraceLogger().entry(130992L, this, "addContainerDescriptor", container_descriptor.getContainerTypeID());
			// Both the protocol and the provider must be registered before a client is generated.
			// If either is missing, nothing is added to the session.
			if( ! (ProtocolTable.getInstance().containsProtocolID(container_descriptor.getProtocolID()) &&
				   ProviderTable.getInstance().containsProviderID(container_descriptor.getProviderID()))) {
				throw new NoSuchElementException("The ProviderTable or ProtocolTable doesn't support the descriptor. They don't contain protocol or provider " +
												 "needed by the descriptor.");
			}
			else {
				// At most one client is kept per protocol/provider pair. Later descriptors for the
				// same pair go to the existing client and do not count against
				// MAX_NUMBER_OF_CLIENTS.
				if( ! containsClient(container_descriptor.getProtocolID(), container_descriptor.getProviderID())) {
					// The limit is only checked when a new client would be created, and only when
					// BOUND_NUMBER_OF_CLIENTS is true.
					if(BOUND_NUMBER_OF_CLIENTS && this._clients.size() == MAX_NUMBER_OF_CLIENTS) 
						throw new IndexOutOfBoundsException("The number of clients the session can hold is bounded. No more clients can be added.");
					else {
						if(LoggingManager.isTraceLogging()) 
							LoggingManager.getInstance().getTraceLogger().text(130992L, this, "addContainerDescriptor", "Generating new client for protocol: " + container_descriptor.getProtocolID() + " and provider: " + container_descriptor.getProviderID());
						AMWebARSClient client= AMWebARSClientFactory.getInstance().generate(container_descriptor.getProtocolID(), container_descriptor.getProviderID());
						// The back-reference to this session is set before the client becomes
						// reachable through _clients.
						client.setSession(this);
						// The key is taken from the client's own protocol and provider ids. It
						// must equal the key built from the descriptor's ids, or the lookup on the
						// next step will not find the client that was just stored.
						this._clients.put(Session.clientKey(client), client);
					}
				}
				// This always runs, both for a freshly generated client and for one already in the
				// table. getClient throws NoSuchElementException if no entry exists under the
				// descriptor's key.
				this.getClient(container_descriptor.getProtocolID(), container_descriptor.getProviderID()).addContainerDescriptor(container_descriptor);
				if(LoggingManager.isTraceLogging()) 
					LoggingManager.getInstance().getTraceLogger().exit(130992L, this, "addContainerDescriptor", container_descriptor.getContainerTypeID());
			}
		}
	}
	
	
	/**
	 * Adds a container_type_id of which the container is requested.
	 * 
	 * @param container_type_id The identifier of the container we want to retrieve.
	 * 
	 * @throws CloneNotSupportedException If the descriptor given as parameter does not support cloning.
	 * @throws NoSuchElementException If the ProviderTable, or ProtocolTable does not contain the 
	 * 			protocol, or provider needed by the ContainerDescription respectively.
	 * @throws NullPointerException If the container_type_id is null.
	 * @throws IndexOutOfBoundsException If the maximum number of clients is bounded and the maximum is
	 * 			reached already, the operation could not be performed.
	 *  
	 * @see fenvalio.session.Session#addContainerDescriptor(AMWebARSContainerDescriptor)
	 * @see fenvalio.session.Session#removeContainerTypeID(java.lang.String)
	 * @see fenvalio.session.Session#containsContainerTypeID(java.lang.String)
	 * @see fenvalio.session.Session#BOUND_NUMBER_OF_CLIENTS
	 * @see fenvalio.session.Session#MAX_NUMBER_OF_CLIENTS
	 */
	public void addContainerTypeID (String container_type_id) throws CloneNotSupportedException, 
																	 NoSuchElementException {
																	 		// The id is resolved through
																	 		// AMWebARSContainerDescriptor.getInstance. All
																	 		// checks and limits then apply as in
																	 		// addContainerDescriptor.
																	 		if(container_type_id == null) 
																	 			throw new NullPointerException("The container_type_id given as parameter " +
																	 										   "to the addContainerTypeID method is null");
																			else
																				this.addContainerDescriptor(AMWebARSContainerDescriptor.getInstance(container_type_id));
	}
	
	
	/**
	 * Removes the descriptor of the container given as parameter.
	 * 
	 * @param container_descriptor The descriptor of the container type to remove.
	 * 
	 * @return the removed descriptor.
	 * 
	 * @throws NoSuchElementException If the Session is not configured to retrieve a Container described
	 * 			by the container_descriptor.
	 * @throws NullPointerException If the descriptor is null, or contains a null protocol_id,
	 * 			or provider_id.
	 * 
	 * @see fenvalio.session.Session#removeContainerTypeID(java.lang.String)
	 * @see fenvalio.session.Session#addContainerDescriptor(AMWebARSContainerDescriptor)
	 * @see fenvalio.session.Session#containsContainerDescriptor(AMWebARSContainerDescriptor)
	 */
	public AMWebARSContainerDescriptor removeContainerDescriptor(AMWebARSContainerDescriptor container_descriptor) {
		// Only a null descriptor is checked here. A null protocol_id or provider_id is rejected by
		// containsClient with a NullPointerException.
		if(container_descriptor == null)
			throw new NullPointerException("The descriptor given as parameter to the removeContainerDescriptor method or its container_type_id is null");
		else {
			if(LoggingManager.isTraceLogging()) 
				LoggingManager.getInstance().getTraceLogger().entry(130992L, this, "removeContainerDescriptor", container_descriptor.getContainerTypeID());
			// Removing a descriptor never removes its client, even when that client is left with
			// no descriptors. Only clear(true) takes clients out of the table.
			if(this.containsClient(container_descriptor.getProtocolID(), container_descriptor.getProviderID()))
				return this.getClient(container_descriptor.getProtocolID(), container_descriptor.getProviderID()).removeContainerDescriptor(container_descriptor);
			else
				throw new NoSuchElementException("The Session dosn't contain the descriptor given as parameter to the removeContainerDescriptor method.");
		}
	}
	
	
	/**
	 * Removes the descriptor of the container type identified by the container_type_id given as parameter.
	 * 
	 * @param container_type_id The identifier of the type of the container that the Session is not 
	 * 			configured to retrieve any more.
	 * 
	 * @return the removed container_descriptor.
	 * 
	 * @throws NoSuchElementException If the Session dosn't contain a container description identified by
	 * 			the id.
	 * @throws NullPointerException If the id is null.
	 * 
	 * @see fenvalio.session.Session#removeContainerDescriptor(AMWebARSContainerDescriptor)
	 * @see fenvalio.session.Session#addContainerTypeID(String)
	 * @see fenvalio.session.Session#containsContainerTypeID(String)
	 */
	public AMWebARSContainerDescriptor removeContainerTypeID(String container_type_id) {
		if(container_type_id == null) 
			throw new NullPointerException("The container_type_id given as parameter to the removeContainerTypeID method is null");
		else 
			return this.removeContainerDescriptor(ContainerDescriptorTable.getInstance().getContainerDescriptor(container_type_id));
	}
	
	
	/**
	 * Returns true if the Session contains the descriptor given as parameter.
	 * 
	 * @param container_descriptor The descriptor to check for containment.
	 * 
	 * @return true if the descriptor present in the Session, false if not.
	 * 
	 * @see fenvalio.session.Session#containsContainerTypeID(String)
	 * @see fenvalio.session.Session#addContainerDescriptor(AMWebARSContainerDescriptor)
	 * @see fenvalio.session.Session#removeContainerDescriptor(AMWebARSContainerDescriptor)
	 */
	public boolean containsContainerDescriptor(AMWebARSContainerDescriptor container_descriptor) {
		// containsKey is tested first, so the cast get() result is never null when
		// containsContainerDescriptor is called on it.
		if(container_descriptor == null)
			throw new NullPointerException("The descriptor given as parameter to "
											+ "the containseContainerDescriptor method or its "
											+ "container_type_id is null");
		else
			return this._clients.containsKey(Session.clientKey(container_descriptor)) && 
				   ((AMWebARSClient)this._clients.get(Session.clientKey(container_descriptor))).containsContainerDescriptor(container_descriptor);
	}
	
	
	/**
	 * Returns true if the Session contains the descriptor of the type of container identified by
	 * the container_type_id given as parameter.
	 * 
	 * @param container_type_id The unique identifier of the container type to check for containment.
	 * 
	 * @return true if the Session contains the descriptor of the type of container.
	 * 
	 * @throws NullPointerException If the container_type_id is null.
	 * 
	 * @see fenvalio.session.Session#containsContainerDescriptor(AMWebARSContainerDescriptor)
	 * @see fenvalio.session.Session#addContainerTypeID(String)
	 * @see fenvalio.session.Session#removeContainerTypeID(String)
	 */
	public boolean containsContainerTypeID(String container_type_id) {
		if(container_type_id == null)
			throw new NullPointerException("The container_type_id given as parameter to the containsContainerTypeID method is null");
		else
			return this.containsContainerDescriptor(ContainerDescriptorTable.getInstance().getContainerDescriptor(container_type_id));
	}
	
	
	/**
	 * Returns the client identified by the protocol_id and provider_id given as parameter.
	 * 
	 * @param protocol_id The unique identifier of the protocol the client uses.
	 * @param provider_id The unique identifier of the provider the client uses.
	 * 
	 * @return the AMWebARSClient identified by the parameters.
	 * 
	 * @throws NoSuchElementException If the Session doesn't contain a client identified by the parameters.
	 * @throws NullPointerException If any of the parameters are null.
	 * 
	 * @see fenvalio.session.Session#containsClient(String, String)
	 */
	public AMWebARSClient getClient(String protocol_id, String provider_id) throws NoSuchElementException {
		if(protocol_id == null || provider_id == null)
			throw new NullPointerException("The protocol_id or provider_id given to the getClient method are null. protocol_id=" + protocol_id + ", provider_id=" + provider_id);
		else {
			AMWebARSClient client;
			
			// A null result means no client is registered under this key. The Hashtable never
			// stores null values.
			if((client= (AMWebARSClient)this._clients.get(Session.clientKey(protocol_id, provider_id))) == null)
				throw new NoSuchElementException("The Session dosn't contain the client requested for. protocol_id=" + protocol_id + ", provider_id=" + provider_id);
			else
				return client;
		}
	}
	
	
	/**
	 * Returns true if the Session contains a client described by the parameters.
	 * 
	 * @param protocol_id The unique identifier of the protocol the client uses.
	 * @param provider_id The unique identifier of the provider the client uses.
	 * 
	 * @return true if the Session contains a client described by the parameters.
	 * 
	 * @throws NullPointerException If any of the parameters are null.
	 * 
	 * @see fenvalio.session.Session#getClient(String, String)
	 */
	public boolean containsClient(String protocol_id, String provider_id) {
		if(protocol_id == null || provider_id == null)
			throw new NullPointerException("The protocol_id or provider_id given to the containsClient method are null. protocol_id=" + protocol_id + ", provider_id=" + provider_id);
		else
			return this._clients.containsKey(Session.clientKey(protocol_id, provider_id));
	}
	
	
	/**
	 * Returns the number of ContainerDescriptors that this session is configured to retrieve.
	 * 
	 * @return the number of ContainerDescriptors that this session is configured to retrieve.
	 */
	public int size () {
		// Sums the descriptor counts of all clients and is recomputed on each call. For example,
		// clients holding 3 and 1 descriptors give 4.
		int size;
		Enumeration clients;
		
		size= 0;
		clients= this._clients.elements();
		while(clients.hasMoreElements()) 
			size+= ((AMWebARSClient)clients.nextElement()).size();
		
		return size;
	}
	
	
	/**
	 * Returns the number of clients that this session is configured with.
	 * 
	 * @return the number of clients that this session is configured with.
	 */
	public int getClientNumber () {
		return this._clients.size();
	}
	
	
	/**
	 * Returns true if this Session is not configured to retrieve any types of containers.<br>
	 * The Session does not have to be in valid state to have no retrieving descriptors!
	 * 
	 * @return true if this Session is not configured to retrieve any types of containers.
	 */
	public boolean isEmpty () {
		// This can be true while clients still exist, when none of them holds a descriptor.
		// hasNoClients() checks for clients instead.
		if(this.size() == 0)
			return true;
		else
			return false;
	}
	
	
	/**
	 * True only when _clients holds no entries, regardless of how many descriptors exist.
	 */
	public boolean hasNoClients () {
		if(this._clients.isEmpty())
			return true;
		else
			return false;
	}
	
	
	/**
	 * Removes the containers stored locally only, and leaves the Retrieving Container descriptors in the Session.<br>
	 * It is the same as calling the clear method with false parameter.
	 * 
	 * @see fenvalio.session.Session#clear(boolean)
	 */
	public void clear () {
		this.clear(false);
	}
	
	
	/**
	 * Clears every client of the Session.
	 * @param force_removal If set to true, the clients are also removed from the Session and returned to the factory.
	 * 
	 * @see fenvalio.session.Session#clear()
	 */
	public void clear (boolean force_removal) {
		if(LoggingManager.isTraceLogging()) 
			LoggingManager.getInstance().getTraceLogger().entry(130992L, this, "clear", (force_removal) ? "remove_clients" : "no_client_removal");
		// Removal goes through the iterator so the loop can continue over the same table. Each
		// client is cleared before it is returned to the factory.
		Iterator i= this._clients.values().iterator();
		
		while(i.hasNext()) {
			AMWebARSClient client= (AMWebARSClient)i.next();
			
			client.clear();
			if(force_removal) {
				i.remove();
				AMWebARSClientFactory.getInstance().returnClient(client);
			}
		}
		if(force_removal) 
			this._clients.clear();
	}
	
	
	/**
	 * Resets the internal state of the Session: the session_id, validity interval, subject and request URL
	 * are set to null, the clients are removed and the container lists are emptied.
	 */
	public void clearInternalState() {
		// Prepares the object for reuse from the pool. _app_context and _pool_index are left
		// unchanged.
		if(LoggingManager.isTraceLogging()) 
			LoggingManager.getInstance().getTraceLogger().entry(130992L, this, "clearInternalState");
		this._session_id= null;
		this._validity_interval= null;
		this._subject= null;
		this._request_url= null;
		// Passing true returns every client to AMWebARSClientFactory and empties _clients.
		this.clear(true);
		if(this._retrieved_containers != null) 
			this._retrieved_containers.clear();
		if(this._containers_not_found != null) 
			this._containers_not_found.clear();
	}
	
	
	/**
	 * Sets the index in the pool the object was taken from.
	 * 
	 * Used by the SessionTable to pool Session objects to save time and
	 * system resources.
	 * 
	 * @see fenvalio.session.SessionTable
	 */
	public void setPoolIndex(int pool_index) {
		// The pool index is kept across clearInternalState, so it still identifies the pool slot
		// when the object is returned.
		this._pool_index= pool_index;
	}
	
	
	public int getPoolIndex() {
		return this._pool_index;
	}
	
	
	/**
	 * Adds a container to the containers retrieved in this session.
	 * 
	 * @param container The result of a retrieval request of the session.
	 * 
	 * @throws NullPointerException If the container is null.
	 */
	public void addContainer(AMWebARSContainer container) {
		if(container == null)
			throw new NullPointerException("The container given as parameter to the addContainer method is null");
		else
			this._retrieved_containers.addElement(container);
	}
	
	
	/**
	 * Returns an Enumeration of the AMWebARSContainer objects retrieved in this session.
	 * 
	 * @return An Enumeration of the AMWebARSContainer objects retrieved in this session.
	 */
	public Enumeration retrievedContainers() {
		return this._retrieved_containers.elements();
	}
	
	
	/**
	 * Adds a container type not found in the session.
	 * This function only accepts the string identificators of the container types as parameter.
	 * 
	 * @param container_type_id The identifier of the container that was supposed to be, but was not
	 * 			found in the session.
	 */
	public void addContainerTypeIDNotFound(String container_type_id) {
		// Null and duplicate ids are accepted and kept in insertion order.
		this._containers_not_found.addElement(container_type_id);
	}
	
	
	/**
	 * Returns an Enumeration of the container type identifiers not found in the session.
	 * 
	 * @return An Enumeration of the container type identifiers that were not found in the session.
	 */
	public Enumeration containersNotFound() {
		return this._containers_not_found.elements();
	}
	
	
	/**
	 * Returns a <b>String</b> representation of a <b>Vector</b> of String ContainerTypeIDs of the Containers
	 * that were not found in the session.
	 * 
	 * @return the <b>String</b> representing the String ContainerTypeIDs of Containers not found in the session.
	 */
	public String getContainersNotFoundString() {
		// Uses Vector.toString, which gives "[a, b]" form and "[]" when the Vector is empty.
		return this._containers_not_found.toString();
	}
	
	/**
	 * Returns true if all the requested Containers were retrieved.
	 * 
	 * @return true if all the requested Containers were returned.
	 */
	public boolean isContainersNotFoundEmpty() {
		return this._containers_not_found.isEmpty();
	}
	
	
	/**
	 * The Subject that this request is addressed to.
	 * 
	 * @return the Subject that this request is addressed to.
	 */
	public Subject getSubject() {
		return this._subject;
	}
	
	/**
	 * The Subject that this request is addressed to.
	 * 
	 * @param subject The Subject that this request is addressed to. It can be <b>null</b>.
	 */
	public void setSubject (Subject subject) {
		this._subject= subject;
	}
	
	
	public Map getAppContext() {
		return this._app_context;
	}
	
	
	public void setAppContext(Map app_context) {
		this._app_context= app_context;
	}
	
	
	public URL getRequestUrl () {
		return this._request_url;
	}
	
	
	public void setRequestUrl(URL request_url) {
		this._request_url= request_url;
	}
	
	
	/**
	 * This method iterates through all the clients that the Session contains, and
	 * initializes, runs and shuts down each of them.
	 * 
	 * @return a SessionStatus object summarizing what happened during the execution of 
	 * 			this method.
	 * 
	 * @see fenvalio.session.status.SessionStatus
	 */
	public SessionStatus run () {
		// The subject must be set before running. The trace entry labels the subject's UUID as
		// session_id.
		if(this._subject == null) 
			throw new NullPointerException("The subject of the session is null. It has to be set before the run() method is called.");
		else {
			if(LoggingManager.isTraceLogging()) 
				LoggingManager.getInstance().getTraceLogger().entry(130992L, this, "run", "session_id: " + this._subject.getUUID());
			ClientInitStatus client_init_status;
			ClientRunStatus client_run_status;
			ClientShutdownStatus client_shutdown_status;
			SessionStatus session_status;
			Enumeration clients;
			
			session_status= new SessionStatus();
			clients= this._clients.elements();
			// Clients are processed in Hashtable enumeration order, which is unspecified.
			while(clients.hasMoreElements()) {
				AMWebARSClient client= (AMWebARSClient)clients.nextElement();
				
				// A null init status counts as a failure but records no exception. In both failure
				// cases run() is skipped for this client and only shutdown() is called.
				if((client_init_status= client.init()) == null || client_init_status instanceof ClientInitException) {
					if(client_init_status != null) 
						session_status.addClientException(client, (ClientInitException)client_init_status);
					if((client_shutdown_status= client.shutdown()) instanceof ClientShutdownException) 
						session_status.addClientException(client, (ClientShutdownException)client_shutdown_status);
				}
				else {
					client_run_status= client.run();
					// This check happens before the run status is examined, so it applies to both
					// successful and failed runs.
					if( ! client.isEmpty()) 
						session_status.addContainersNotRetrieved(client);
					// A null run status is handled like a failure but adds no exception to the
					// status.
					if(client_run_status == null || client_run_status instanceof ClientRunException) {
						if(client_run_status != null) 
							session_status.addClientException(client, (ClientRunException)client_run_status);
						if((client_shutdown_status= client.shutdown()) instanceof ClientShutdownException) {
							session_status.addClientException(client, (ClientShutdownException)client_shutdown_status);
						}
					}
					else {
						// On every path each client is shut down exactly once, whether init, run,
						// or neither failed.
						client_shutdown_status= client.shutdown();
						// Only a ClientShutdownException is recorded. A null status or any other
						// status is ignored.
						if((client_shutdown_status != null && ! (client_shutdown_status instanceof ClientShutdownException)) || 
							client_shutdown_status == null) 
								;
						else
							session_status.addClientException(client, (ClientShutdownException)client_shutdown_status);
					}
				}
			}
			if(LoggingManager.isTraceLogging()) 
				LoggingManager.getInstance().getTraceLogger().exit(130992L, this, "run", session_status);
			
			return session_status;
		}
	}
	
	
	/**
	 * Compares session id, validity interval, subject, request URL and the client table. Retrieved
	 * containers, containers not found, app context and pool index do not affect equality.
	 */
	public boolean equals (Object other_object) {
		if (this == other_object)
			return true;
		else if(other_object == null)
			return false;
		else if(this.getClass() != other_object.getClass())
			return false;
		else {
			Session other_session = (Session)other_object;
      
			if (this._session_id == null) {
				if(other_session._session_id != null)
					return false;
			}
			else if ( ! this._session_id.equals(other_session._session_id))
				return false;
      
			if (this._validity_interval == null) {
				if( other_session._validity_interval != null)
					return false;
			}
			else if ( ! this._validity_interval.equals(other_session._validity_interval))
				return false;

			if (this._subject == null) {
				if(other_session._subject != null)
					return false;
			}
			else if ( ! this._subject.equals(other_session._subject))
				return false;
			
			if (this._request_url == null) {
				if(other_session._request_url != null)
					return false;
			}
			else if ( ! this._request_url.equals(other_session._request_url))
				return false;
			
			if (this._clients == null) {
				if(other_session._clients != null)
					return false;
			}
			else if ( ! this._clients.equals(other_session._clients))
				return false;
      
			return true;
		}
	}
	
	
	public String toString()  {
		StringBuffer string_buffer= new StringBuffer();

		string_buffer.append("Session\n  [session_id=").append(this._session_id)
					.append(", validity_interval=").append(this._validity_interval)
					.append(", request_url=").append(this._request_url)
					.append(",\n").append("   subject=").append(this._subject).append(", \n")
					.append("   clients=\n").append(this._clients).append("\n").append("  ]");
      
		return string_buffer.toString();
	}
	
	
	/**
	 * Uses the ids reported by the client's protocol and provider objects, not a descriptor's ids.
	 */
	private static final String clientKey(AMWebARSClient client) {
		return Session.clientKey(client.getProtocol().getProtocolID(), client.getProvider().getProviderID());
	}
	
	
	private static final String clientKey(AMWebARSContainerDescriptor container_descriptor) {
		return Session.clientKey(container_descriptor.getProtocolID(), container_descriptor.getProviderID());
	}
	
	
	/**
	 * Builds the key that identifies a client inside _clients, as protocol_id, then
	 * CLIENT_KEY_DELIMETER, then provider_id. For example, protocol "p1" and provider "q2" give
	 * "p1__//__q2". toString() is taken inside the synchronized block, so the finished text is
	 * copied out of the buffer while this thread still holds its lock. A null id is appended by
	 * StringBuffer as the text null and is not rejected here.
	 */
	private static final String clientKey (String protocol_id, String provider_id) {
		StringBuffer shared_string_buffer;
		
		shared_string_buffer= Session.getStringBuffer();
		synchronized (shared_string_buffer) {
			shared_string_buffer.setLength(0);
			shared_string_buffer.append(protocol_id).append(Session.CLIENT_KEY_DELIMETER).append(provider_id);
			
			return shared_string_buffer.toString();
		}	
	}
	
	
	/**
	 * Returns a Shared StringBuffer instance.
	 * 
	 * The shared StringBuffer is for efficiency, it is only used if the stringBuffer optimalisation is set in the configuration file.
	 * If the property is configured to be FALSE, a new StringBuffer is returned.
	 * 
	 * @return the StringBuffer to be used.
	 * 
	 * @see fenvalio.session.Session#_use_shared_string_buffer
	 * @see fenvalio.session.Session#_client_key_buffer
	 */
	private static StringBuffer getStringBuffer() {
		// When the shared buffer is in use, it is emptied before being handed out, so every key
		// starts from length zero. Otherwise each call gets a new buffer with
		// MAX_CLIENT_KEY_LENGTH capacity. Longer keys still fit, because a StringBuffer grows as
		// needed.
		if(Session._use_shared_string_buffer) {
			synchronized (Session._client_key_buffer) {
				Session._client_key_buffer.delete(0, Session._client_key_buffer.length());
				return Session._client_key_buffer;
			}
		}
		else
			return new StringBuffer(Session.MAX_CLIENT_KEY_LENGTH);
	}
	 
	
}
