/*
 * Keeps one process-wide table that maps session identifiers to Session objects and recycles those
 * objects through a pool. A Session is taken from the pool and filed under its identifier by
 * registerSession, looked up by getSession, dropped from the table by removeSession, and handed
 * back to the pool by returnSession; removing an entry does not return it to the pool, so callers
 * make both calls. cleanSessionTable prunes entries whose validity interval does not cover a given
 * time. All callers share the single instance from getInstance, so every session in the program
 * lives in one Hashtable.
 */
package fenvalio.session;

import fenvalio.configuration.Configuration;
import fenvalio.elementpool.PoolManager;
import fenvalio.support.LoggingManager;


import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.NoSuchElementException;

import org.jdom.Document;

/**
 * The instances of this class could be used to register sessions, or remove finished, or unused sessions.
 *
 **/
public class SessionTable {
	// version details
	private final String SessionTable_java_sourceCodeID="$Id: @(#)61  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/session/SessionTable.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:18 $";
	/**
	 * Used to configure whether the number of sessions the SessionTable is able to hold is bounded.<br>
	 * The limitation is enabled if there is the following property in the configuration file: <i>limit_number_of_sessions=TRUE</i><br>
	 * If this property is not set, or is set to FALSE, the number of the registered sessions is not bounded.<br>
	 * By default there is no bound.
	 */
	public final static boolean BOUND_NUMBER_OF_SESSIONS= Configuration.getInstance().isPropertyTrue("limit_number_of_sessions", false);
	/**
	 * Used to configure the maximum number of sessions the SessionTable is able to hold if limited.<br>
	 * The property named <i>max_number_of_sessions</i>, present in the configuration file, has to have an 
	 * integer value.<br>
	 * If this property is not set, the default value of 100 is assumed.
	 */
	public final static int MAX_NUMBER_OF_SESSIONS= Integer.parseInt(Configuration.getInstance().getProperty("max_number_of_sessions", "100"));

	/**
	 * Created lazily on the first getInstance call and never replaced afterwards.
	 */
	private static SessionTable _instance= null;
	/**
	 * Keyed by session_id String, valued by Session; each key equals the getSessionID() of its
	 * value when the entry was added.
	 */
	private Hashtable _sessions;
	private PoolManager _session_pool;
  
  
	protected SessionTable() {
		this._sessions= new Hashtable(SessionTable.MAX_NUMBER_OF_SESSIONS);
		// The new Session passed here is handed to the pool; registerSession obtains its objects
		// only from this pool.
		this._session_pool= new PoolManager(32, new Session(), true);
	}
  
  
	/**
	 * Synchronized so that two threads calling this first at the same moment cannot each build a
	 * separate table.
	 */
	public static synchronized SessionTable getInstance() {
		if(SessionTable._instance == null) 
			SessionTable._instance= new SessionTable();
		
		return SessionTable._instance;
	}
  
  
	/**
	 * Refusing to clone keeps getInstance as the only way to obtain a table.
	 */
	protected Object clone() throws CloneNotSupportedException {
		throw new CloneNotSupportedException();
	}
  
  
	public Session getSession(String session_id) throws NoSuchElementException {
		if(session_id == null) 
			throw new NullPointerException("The session_id given as parameter to the getSession method is null.");
		else {
			Session session;
			
			// Not synchronized on this table; Hashtable.get locks the map itself, so a lookup
			// during registration sees the entry either before or after the put.
			if((session= (Session)this._sessions.get(session_id)) == null) 
				throw new NoSuchElementException("The SessionTable doesn't contain a session with session_id " + session_id);
			else
				return session;
		}
	}
  
  
	public synchronized Session registerSession(String session_id) {
		if(session_id == null) 
			throw new NullPointerException("The session_id given as parameter to the registerSession method is null.");
		else {
			Session session;
			
			if(LoggingManager.isTraceLogging()) 
				LoggingManager.getInstance().getTraceLogger().entry(130992L, this, "registerSession", session_id);
			// The check uses ==, so with the bound on and a maximum of 100, the 100th registration
			// succeeds and the 101st throws.
			if(SessionTable.BOUND_NUMBER_OF_SESSIONS && this._sessions.size() == SessionTable.MAX_NUMBER_OF_SESSIONS) 
				throw new IndexOutOfBoundsException("The number of sessions the SessionTable can hold is bounded. No more sessions can be added.");
			else {
				session= (Session)this._session_pool.getElement();
				session.setSessionID(session_id);
				// Hashtable.put replaces any entry already under this id, so registering an id
				// twice leaves only the newer Session in the table.
				this._sessions.put(session_id, session);
				
				return session;
			}
		}
	}
  
  
	/**
	 * Package-private variant for a Session that already carries its id; it bypasses the pool and
	 * applies the same bound check.
	 */
	synchronized Session registerSession(Session session) {
		if(session == null || session.getSessionID() == null) 
			throw new NullPointerException("The session given as parameter to the registerSession method or its session_id is null");
		else {
			if(LoggingManager.isTraceLogging()) 
				LoggingManager.getInstance().getTraceLogger().entry(130992L, this, "registerSession", session.getSessionID());
			if(SessionTable.BOUND_NUMBER_OF_SESSIONS && this._sessions.size() == SessionTable.MAX_NUMBER_OF_SESSIONS) 
				throw new IndexOutOfBoundsException("The number of sessions the SessionTable can hold is bounded. No more sessions can be added.");
			else {
				this._sessions.put(session.getSessionID(), session);
				return session;
			}
		}
	}
  
  
	public synchronized Session removeSession(String session_id) throws NoSuchElementException {
		if(session_id == null) 
			throw new NullPointerException("The session_id given as parameter to the removeSession method is null.");
		else {
			Session removed_session;
			
			if(LoggingManager.isTraceLogging()) 
				LoggingManager.getInstance().getTraceLogger().entry(130992L, this, "removeSession", session_id);
			if((removed_session= (Session)this._sessions.remove(session_id)) == null) 
				throw new NoSuchElementException("The SessionTable doesn't contain a session with session_id " + session_id);
			else {
				// Wakes any threads waiting on this SessionTable's monitor; calling notifyAll is
				// legal here only because the method holds that monitor.
				this.notifyAll();
				
				return removed_session;
			}
		}
	}
  
  
	/**
	 * Not synchronized itself; the locking happens in the String overload it delegates to.
	 */
	public Session removeSession(Session session) throws NoSuchElementException {
		if(session == null || session.getSessionID() == null) 
			throw new NullPointerException("The session given as parameter to the removeSession method or its session_id is null");
		else 
			return this.removeSession(session.getSessionID());
	}
  
  
	/**
	 * Does not touch _sessions, so a session still registered stays reachable by its id after
	 * being pooled.
	 */
	public void returnSession(Session session) {
		if(LoggingManager.isTraceLogging()) 
			LoggingManager.getInstance().getTraceLogger().entry(130992L, this, "returnSession", (session != null) ? session.getSessionID() : "null");
		this._session_pool.returnElement(session);
	}
  
  
	public boolean containsSession (Session session) {
		if(session == null || session.getSessionID() == null) 
			throw new NullPointerException("The session given as parameter to the containsSession method or its session_id is null");
		else 
			return this.containsSessionID(session.getSessionID());
	}
  
  
	public boolean containsSessionID (String session_id) {
		if(session_id == null) 
			throw new NullPointerException("The session_id given as parameter to the containsSession method is null.");
		else
			return this._sessions.containsKey(session_id);
	}
  
  
	public int size () {
		return this._sessions.size();
	}
  
  
	public boolean isEmpty () {
		return this._sessions.isEmpty();
	}
  
  
	public void clear () {
		if(LoggingManager.isTraceLogging()) 
			LoggingManager.getInstance().getTraceLogger().entry(130992L, this, "clear");
		// Empties the map only; the Session objects are not passed to the pool here.
		this._sessions.clear();
	}
  
  
	public Enumeration keys () {
		return this._sessions.keys();
	}
  
  
	/**
	 * A null date throws NullPointerException from getTime before any entry is examined.
	 */
	public void cleanSessionTable (Date current_date) {
		this.cleanSessionTable(current_date.getTime());
	}
  
  
	public void cleanSessionTable (long millis) {
		if(LoggingManager.isTraceLogging()) 
			LoggingManager.getInstance().getTraceLogger().entry(130992L, this, "cleanSessionTable", String.valueOf(millis));
		// Locks the Hashtable's own monitor, the one its methods use, so no other Hashtable call
		// runs during the iteration and the iterator's remove stays consistent.
		synchronized (this._sessions) {
			Iterator i= this._sessions.values().iterator();
			
			while(i.hasNext()) {
				// Session.isValidAt(long) is false when the validity interval is null, so a
				// session never given an interval is removed on the first pass regardless of
				// millis.
				if( ! ((Session)i.next()).isValidAt(millis)) 
					i.remove();
			}
		}
	}
  
  
	public boolean equals (Object other_object) {
		if (this == other_object)
			return (true);
		else if(other_object == null)
			return false;
		else if(this.getClass() != other_object.getClass())
			return (false);
		else {
			SessionTable other_session_table = (SessionTable)other_object;
			
			// Hashtable.equals compares entries with Session.equals, so two tables are equal when
			// they map the same ids to equal sessions.
			if (this._sessions == null) {
				if(other_session_table._sessions != null)
					return false;
			}
			else if ( ! this._sessions.equals(other_session_table._sessions))
				return false;
			
			return true;
		}
	}
    
  
	public String toString() {
		StringBuffer string_buffer= new StringBuffer();
		
		string_buffer.append("SessionTable\n").append(this._sessions);
		
		return string_buffer.toString();
	}
    
    
	public Document toXML () {
		return null;
	}
    
 
	private void writeObject(ObjectOutputStream o_output_stream) {
	}
 
 
	private void readObject(ObjectInputStream o_input_sream) {
	}
	
}
