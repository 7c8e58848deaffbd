/*
 * getEntitlement takes a credential map and an app_context map and returns a Hashtable that maps
 * container ids to one-element lists of container XML text; caught failures are added to it as
 * error entries. initializeInternal, run by initialize or lazily by getEntitlement, loads the
 * configuration, logging, key store, provider and descriptor tables and protocols, drops
 * descriptors with unresolved references and then sets the static _initialized flag. Each request
 * validates its input, takes cached containers from AMWebARSStorage, waits until no session holds
 * the same principal UUID, runs a Session for the remaining known ids and releases it. shutdown
 * empties the shared tables and clears the flag, so the next request initializes again.
 */
package fenvalio;

import fenvalio.client.factory.AMWebARSClientFactory;
import fenvalio.client.factory.FixedProviderClientFactory;
import fenvalio.configuration.Configuration;
import fenvalio.container.AMWebARSContainer;
import fenvalio.container.AMWebARSContainerDescriptor;
import fenvalio.container.ContainerDescriptorTable;
import fenvalio.protocol.ProtocolTable;
import fenvalio.protocol.status.ProtocolLoadException;
import fenvalio.provider.ProviderTable;
import fenvalio.session.Session;
import fenvalio.session.SessionTable;
import fenvalio.session.status.SessionStatus;
import fenvalio.storage.AMWebARSStorage;
import fenvalio.support.LoggingManager;
import fenvalio.support.SharedSaxBuilder;
import fenvalio.support.SharedXmlOutputter;


import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.KeyStoreException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;

import org.jdom.JDOMException;

import sun.io.MalformedInputException;

/** 
 * Implementation of the local ARSAS service
 * Generates the output hashtable
 * 
 */

public class FenvaLioImplementation implements FenvaLio{
    private final String FenvaLioImplementation_java_sourceCodeID = "$Id: @(#)44  1.4.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/FenvaLioImplementation.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:55 $";
    


    /**
     * Chooses the keys under which containers go into the result. It is read from the
     * configuration property return_ids_full_qualified (default false) on each initialization.
     * When true, results are keyed by the container's type id. When false, getEntitlement keys a
     * freshly retrieved container by its container name if that name is in the request list, and
     * checkAMWebARSStorage keeps the id exactly as it was requested.
     */
    private static boolean RETURN_CONTAINER_TYPE_IDS_FULL_QUALIFIED = false;
    private final static String NL = "\n";
    private final static String STACK_TRACE = NL + "Stack trace:" + NL;
    /**
     * Method names passed to the trace and exception loggers to mark where an entry comes from.
     * checkCrossReferences also logs under INITIALIZE because it runs inside initialization.
     */
    private final static String GET_ENTITLEMENT = "getEntitlement";
    private final static String INITIALIZE = "initialize";
    private final static String SHUTDOWN = "shutdown";
    private final static String NOT_VALID = " aren't valid: ";
    private final static String CATCHED_IO_EX = NL+"Catched IOException, saying: ";
    private final static String EMPTY_STRING = "";
    
    /**
     * Returned by every successful shutdown as its empty success map. It is one static instance,
     * so all callers of shutdown share it.
     */
    private static Hashtable EMPTY_HASHTABLE = new Hashtable();
    private static final boolean DUMP_REFERENCES = true;
    
    /**
     * Static, so all instances share it. It is set true only as the last step of a successful
     * initializeInternal and set false at the start of shutdown. getEntitlement reads it to decide
     * on lazy initialization, and toString reports it. A failure before that last step returns
     * without setting it, so the next request retries the whole loading sequence.
     */
    private static boolean _initialized = false;
    /**
     * One flag shared by three exception-log reports in getEntitlement: failed initialization,
     * rejected credential and rejected app_context. Whichever of them is written first sets the
     * flag, and after that none of the three reaches the exception log again, because no method
     * here resets it. Trace entries do not depend on it.
     */
    private static boolean _not_initialized_reported_once = false;
    





    /**
     * Retrieves the containers requested in the app_context for the
     * principal of the credential.
     * 
     * @param p_credential Map - the credential of the principal
     * @param p_entitlementCategory String - not used
     * @param p_app_context Map - contains the requested container_type_ids
     *            and optionally the target URL
     * @return Map - the retrieved containers as XML strings, filled with
     *         error information in the case of occurred errors
     */
    public Map getEntitlement(Map p_credential, String p_entitlementCategory, Map p_app_context) {
        // Entry tracing logs the whole credential only when trace_verbose_get_entitlement is true.
        // Otherwise it logs just the value under AZN_CRED_PRINCIPAL_UUID, or the text
        // credential=null when no credential map was given.
        if(LoggingManager.isTraceLogging()){
            if (Configuration.getInstance().isPropertyTrue("trace_verbose_get_entitlement", false)) {
                LoggingManager.getInstance().getTraceLogger().entry
                (130992L, this, GET_ENTITLEMENT, p_credential, p_app_context);
            }
            else {
                LoggingManager.getInstance().getTraceLogger().entry
                (130992L, this, GET_ENTITLEMENT, 
                        p_credential != null ? p_credential.get("AZN_CRED_PRINCIPAL_UUID") : "credential=null", 
                        p_app_context);
            }
        }
        
        // The one output map of this call, and every return statement returns this variable's
        // table, including the input checks, which hand back the same object. Because it is a
        // Hashtable, putting a null key or value throws NullPointerException, which the handler
        // below turns into an error entry.
        Hashtable result = new Hashtable();
        // Stays null until a session is registered for the UUID. The handlers pass it to
        // shutdownSession, which ignores null, so a failure before registration has nothing to
        // release.
        Session session = null;
        
        try {
            // initialize lazily if the service isn't initialized yet
            if (!_initialized) {
                // initializeInternal is synchronized, so concurrent first requests on this
                // instance queue here. A thread that arrives after another thread finished
                // initializing gets back the already-initialized note, sees _initialized as true
                // and continues with a cleared map.
                result = initializeInternal();
                // A failed initialization ends this request. The table returned is the one from
                // initializeInternal, with the failure note appended.
                if (!_initialized) {
                    // No session has been registered yet at this point, so this call has no
                    // effect.
                    shutdownSession(session);
                    if(LoggingManager.isTraceLogging()){
                        LoggingManager.getInstance().getTraceLogger().text
                        (130992L, this, GET_ENTITLEMENT, "Called without successful initialization.");
                    }
                    if(LoggingManager.isExceptionLogging() && !_not_initialized_reported_once){
                        _not_initialized_reported_once = true;
                        LoggingManager.getInstance().getExceptionLogger().text
                        (1L, this, GET_ENTITLEMENT, "Called without successful initialization., only reported once.");
                    }
                    // The note is appended to the table that initializeInternal returned, so the
                    // caller sees both the specific cause of the failed initialization and this
                    // summary.
                    addErrorCode(result, ErrorCodes.AZN_S_FAILURE, "Called without successful initialization." + NL + 
                            "Before the FenvaLio can be used, the initialize() method has to be called. Other possible you called the shutdown() method, which leaves the service in an uninitialized state");
                    return result;
                } // if
                // Notes of a successful initialization (already initialized, descriptors dropped)
                // are in the logs; this call's output map starts empty.
                result.clear();
            } // if
            
            //----------------------------------------------------- 
            // check the input parameters
            //----------------------------------------------------- 
            Map credential_check;
            // Each input check returns null on success. Otherwise it returns the same result table
            // with one error appended, and that table is returned as is. The credential check may
            // also add default empty entries for AZN_CRED_IP_ADDRESS and AZN_CRED_USER_INFO to the
            // caller's map.
            if ((credential_check = checkInputCredential(p_credential, session, result)) != null) {
                if(LoggingManager.isTraceLogging()){
                    LoggingManager.getInstance().getTraceLogger().text
                    (130992L, this, GET_ENTITLEMENT, "Credential didn't pass all input tests" + 
                            (credential_check.get("azn_ent_svc_err_error_list") != null 
                                    ? ": " + credential_check.get("azn_ent_svc_err_error_list").toString() : "."));
                }
                if(LoggingManager.isExceptionLogging() && !_not_initialized_reported_once){
                    _not_initialized_reported_once = true;
                    LoggingManager.getInstance().getExceptionLogger().text
                    (2L, this, GET_ENTITLEMENT, "Credential didn't pass all input tests" + 
                            (credential_check.get("azn_ent_svc_err_error_list") != null 
                                    ? ": " + credential_check.get("azn_ent_svc_err_error_list").toString() : "."));
                }
                return credential_check;
            } // if
            
            Map app_context_check;
            // This check runs only after the credential has passed, so a request with both inputs
            // invalid reports just the credential error.
            if ((app_context_check = checkInputAppContext(p_app_context, session, result)) != null) {
                if(LoggingManager.isTraceLogging()){
                    LoggingManager.getInstance().getTraceLogger().text
                    (130992L, this, GET_ENTITLEMENT, "App_context didn't pass all input tests" + 
                            (app_context_check.get("azn_ent_svc_err_error_list") != null 
                                    ? ": " + app_context_check.get("azn_ent_svc_err_error_list").toString() : "."));
                }
                if(LoggingManager.isExceptionLogging() && !_not_initialized_reported_once){
                    _not_initialized_reported_once = true;
                    LoggingManager.getInstance().getExceptionLogger().text
                    (2L, this, GET_ENTITLEMENT, "App_context didn't pass all input tests" + 
                            (app_context_check.get("azn_ent_svc_err_error_list") != null 
                                    ? ": " + app_context_check.get("azn_ent_svc_err_error_list").toString() : "."));
                }
                return app_context_check;
            } // if
            
            // The Subject is built after the checks, so it sees any defaults they added. The cache
            // lookup that follows passes it to AMWebARSStorage to judge whether a cached container
            // is still usable.
            Subject subject = new Subject(p_credential);
            // Takes the first element of the target URL list when the key maps to a non-empty list
            // whose first element is non-null; otherwise the URL is null. The element is cast to
            // String, and an unparseable value raises MalformedURLException, which is reported
            // below as an invalid app_context.
            URL target_url = p_app_context.get("AZN_DYNADI_TARGET_URL") != null && 
                             !((List)p_app_context.get("AZN_DYNADI_TARGET_URL")).isEmpty() &&
                             ((List)p_app_context.get("AZN_DYNADI_TARGET_URL")).get(0) != null
                    ? new URL((String)((List)p_app_context.get("AZN_DYNADI_TARGET_URL")).get(0)) : null;
            
            // cached containers are moved to the result directly
            checkAMWebARSStorage((List)p_app_context.get("AZN_PERMINFO_RULES_ADI_REQUEST"), subject, result);
            
            //----------------------------------------------------- 
            // only one session per UUID at a time
            //----------------------------------------------------- 
            synchronized (SessionTable.getInstance()) {
                // Set on this thread's first wait, so the entering and leaving trace messages
                // appear once per request rather than once per wake-up. Both messages also need
                // trace_verbose_monitor_locks.
                boolean wait_logged = false;
                // The check, the wait and the registration all happen under the SessionTable
                // monitor, so two requests for the same UUID cannot both pass this loop. wait()
                // releases the monitor while blocked, and the loop tests the condition again after
                // each wake-up because another thread may have registered the UUID first. An
                // interrupt arrives as InterruptedException, which the general Exception handler
                // reports.
                while (SessionTable.getInstance().containsSessionID(subject.getUUID())) {
                    if (!wait_logged && LoggingManager.isTraceLogging() && 
                        Configuration.getInstance().isPropertyTrue("trace_verbose_monitor_locks", false)) {
                        wait_logged = true;
                        LoggingManager.getInstance().getTraceLogger().text
                        (130992L, this, GET_ENTITLEMENT, Thread.currentThread().getName() + 
                                " entered SessionTable's wait_list: thread already runs a Session for UUID: " + 
                                subject.getUUID());
                    }
                    SessionTable.getInstance().wait();
                } // while
                // The leaving message is written only if the entering message was written for this
                // request.
                if (wait_logged && LoggingManager.isTraceLogging() && 
                    Configuration.getInstance().isPropertyTrue("trace_verbose_monitor_locks", false)) {
                    LoggingManager.getInstance().getTraceLogger().text
                    (130992L, this, GET_ENTITLEMENT, Thread.currentThread().getName() + 
                            " leaved wait_list. Creates a Session for UUID: " + subject.getUUID());
                }
                // Registration happens under the same lock as the check above. The
                // IndexOutOfBoundsException handler below reports that exception as too many
                // sessions or clients, and it adds the session count when the count has reached
                // MAX_NUMBER_OF_SESSIONS.
                session = SessionTable.getInstance().registerSession(subject.getUUID());
            } // synchronized
            
            session.setRequestUrl(target_url);
            session.setSubject(subject);
            session.setAppContext(p_app_context);
            // The validity interval starts at the current time and ends at Long.MAX_VALUE, so in
            // practice it has no upper bound.
            session.setValidityInterval(new TimeInterval(System.currentTimeMillis(), Long.MAX_VALUE));
            
            // This is the caller's request list after checkAMWebARSStorage removed each id it
            // served from the cache. Example: the request [A, B, X] with A cached and X unknown
            // leaves [B, X]. B is added to the session and X is recorded as not found.
            Iterator requested_ids_it = ((List)p_app_context.get("AZN_PERMINFO_RULES_ADI_REQUEST")).iterator();
            while (requested_ids_it.hasNext()) {
                String container_type_id = (String) requested_ids_it.next();
                // Ids are matched against the ContainerDescriptorTable, which initialization may
                // have shrunk by dropping descriptors with bad cross references. Such dropped ids
                // end up in the not-found report.
                if (!ContainerDescriptorTable.getInstance().containsContainerDescriptorID(container_type_id)) {
                    session.addContainerTypeIDNotFound(container_type_id);
                    continue;
                }
                session.addContainerTypeID(container_type_id);
            } // while
            
            // When nothing was added, for instance because every requested id was cached or
            // unknown, the session is not run. The code after this branch then reports only the
            // not-found ids and releases the session.
            if (session.size() > 0) {
                // The returned status describes problems per client as strings. The code below
                // treats a null string as meaning there were none of that kind.
                SessionStatus status = session.run();
                Enumeration retrieved_containers = session.retrievedContainers();
                List requested_ids = (List)p_app_context.get("AZN_PERMINFO_RULES_ADI_REQUEST");
                while (retrieved_containers.hasMoreElements()) {
                    AMWebARSContainer container = (AMWebARSContainer) retrieved_containers.nextElement();
                    String container_type_id = container.getContainerTypeID();
                    // Example with the flag false: a request for orders returns a container named
                    // orders under the key orders, even if its type id differs. A container whose
                    // name is not in the request list keeps its type id as key.
                    if (!RETURN_CONTAINER_TYPE_IDS_FULL_QUALIFIED) {
                        // return the id in the form it was requested
                        String container_name = container.getContainerName();
                        if (requested_ids.contains(container_name)) {
                            container_type_id = container_name;
                        }
                    }
                    // Each container becomes a one-element list holding its payload serialized by
                    // the shared XML outputter. Hashtable.put replaces an earlier value, so if two
                    // containers map to the same key only the later one remains.
                    result.put(container_type_id, 
                            new OneElementArrayList(SharedXmlOutputter.getInstance().outputString(container.getPayload())));
                } // while
                
                // Unknown ids are reported even though other ids were retrieved. The same report
                // follows the no-run branch below, so it appears in both cases.
                if (!session.isContainersNotFoundEmpty()) {
                    if(LoggingManager.isExceptionLogging()){
                        LoggingManager.getInstance().getExceptionLogger().text
                        (2L, this, GET_ENTITLEMENT, "One or more container_type_ids requested for UUID " + 
                                subject.getUUID() + NOT_VALID + session.getContainersNotFoundString());
                    }
                    addErrorCode(result, ErrorCodes.AZN_S_INVALID_ENTITLEMENTS_HDL, 
                            "One or more container_type_ids requested for UUID " + 
                            subject.getUUID() + NOT_VALID + session.getContainersNotFoundString() + NL + 
                            "One or more container_type_ids given in the app_context parameter aren't found in the ContainerDescriptorTable. It's possible that the ContainerDescriptorTable used by the FenvaLio isn't up to date. Check whether the table contains the container_type_ids that were requested.");
                } // if
                
                String containers_not_retrieved;
                // Retrieval, initialization, shutdown and run problems of the clients each add one
                // error entry. The last three pass a literal key string as the code, which selects
                // the String overload of addErrorCode. That overload adds only a list entry and
                // leaves azn_ent_svc_err_error_code unchanged.
                if ((containers_not_retrieved = status.getContainersNotRetrieved()) != null) {
                    if(LoggingManager.isExceptionLogging()){
                        LoggingManager.getInstance().getExceptionLogger().text
                        (1L, this, GET_ENTITLEMENT, "One or more clients couldn't retrieve all containers requested: " + 
                                containers_not_retrieved);
                    }
                    addErrorCode(result, ErrorCodes.AZN_ENT_SVC_ERR_CLIENT_NOT_RETR, 
                            "One or more clients couldn't retrieve all containers requested: " + containers_not_retrieved);
                } // if
                
                String client_init_exceptions;
                if ((client_init_exceptions = status.getClientInitExceptions()) != null) {
                    if(LoggingManager.isExceptionLogging()){
                        LoggingManager.getInstance().getExceptionLogger().text
                        (2L, this, GET_ENTITLEMENT, "Initialisation of one or more clients failed: " + 
                                client_init_exceptions);
                    }
                    addErrorCode(result, "azn_ent_svc_err_client_init_exceptions", client_init_exceptions);
                } // if
                
                String client_shutdown_exceptions;
                if ((client_shutdown_exceptions = status.getClientShutdownExceptions()) != null) {
                    if(LoggingManager.isExceptionLogging()){
                        LoggingManager.getInstance().getExceptionLogger().text
                        (2L, this, GET_ENTITLEMENT, "Shutdown of one or more clients failed: " + 
                                client_shutdown_exceptions);
                    }
                    addErrorCode(result, "azn_ent_svc_err_client_shutdown_exceptions", client_shutdown_exceptions);
                } // if
                
                String client_run_exceptions;
                if ((client_run_exceptions = status.getClientRunExceptions()) != null) {
                    if(LoggingManager.isExceptionLogging()){
                        LoggingManager.getInstance().getExceptionLogger().text
                        (2L, this, GET_ENTITLEMENT, "Run of one or more clients failed: " + 
                                client_run_exceptions);
                    }
                    addErrorCode(result, "azn_ent_svc_err_client_run_exceptions", client_run_exceptions);
                } // if
                
                // Released before returning, so the UUID leaves the SessionTable and requests
                // waiting on it can proceed once they wake.
                shutdownSession(session);
                // The exit trace prints the whole result only when trace_verbose_get_entitlement
                // is true.
                if (Configuration.getInstance().isPropertyTrue("trace_verbose_get_entitlement", false)) {
                    LoggingManager.getInstance().getTraceLogger().exit(1L, this, GET_ENTITLEMENT, result);
                }
                else {
                    LoggingManager.getInstance().getTraceLogger().exit(1L, this, GET_ENTITLEMENT);
                }
                return result;
            } // if session.size() > 0
            
            // Reached when the session was not run. It reports unknown ids, if any, with the same
            // message as the branch above.
            if (!session.isContainersNotFoundEmpty()) {
                if(LoggingManager.isExceptionLogging()){
                    LoggingManager.getInstance().getExceptionLogger().text
                    (2L, this, GET_ENTITLEMENT, "One or more container_type_ids requested for UUID " + 
                            subject.getUUID() + NOT_VALID + session.getContainersNotFoundString());
                }
                addErrorCode(result, ErrorCodes.AZN_S_INVALID_ENTITLEMENTS_HDL, 
                        "One or more container_type_ids requested for UUID " + 
                        subject.getUUID() + NOT_VALID + session.getContainersNotFoundString() + NL + 
                        "One or more container_type_ids given in the app_context parameter aren't found in the ContainerDescriptorTable. It's possible that the ContainerDescriptorTable used by the FenvaLio isn't up to date. Check whether the table contains the container_type_ids that were requested.");
            } // if
            
            // A request whose ids all came from the cache still registered a session, and this
            // call releases it.
            shutdownSession(session);
            if (Configuration.getInstance().isPropertyTrue("trace_verbose_get_entitlement", false)) {
                LoggingManager.getInstance().getTraceLogger().exit(1L, this, GET_ENTITLEMENT, result);
            }
            else {
                LoggingManager.getInstance().getTraceLogger().exit(1L, this, GET_ENTITLEMENT);
            }
            return result;
        } // try
        catch (MalformedURLException url_ex) {
            // Each handler releases the session, logs, appends one error and returns the result.
            // The result keeps any containers already put into it, such as cached ones. The
            // handlers run from specific to general: the RuntimeException subclasses must come
            // before the RuntimeException handler, and Exception comes last.
            shutdownSession(session);
            if(LoggingManager.isTraceLogging()){
                LoggingManager.getInstance().getTraceLogger().text
                (130992L, this, GET_ENTITLEMENT, "One of the URLs of the app_context or credential couldn't get parsed. Catched MalformedURLException, saying: " + 
                        url_ex.getMessage());
            }
            if(LoggingManager.isExceptionLogging()){
                LoggingManager.getInstance().getExceptionLogger().text
                (2L, this, GET_ENTITLEMENT, "One of the URLs of the app_context or credential couldn't get parsed. Catched MalformedURLException, saying: " + 
                        url_ex.getMessage());
            }
            addErrorCode(result, ErrorCodes.AZN_S_INVALID_APP_CONTEXT_HDL, 
                    "One of the URLs of the app_context or credential couldn't get parsed. Catched MalformedURLException, saying: " + 
                    url_ex.getMessage() + 
                    "Possible reasons: Either URL given isn't conform to common standards or Java doesn't support the URL's protocol. The last case often happens if SSL and https support isn't installed. Check whether you have JSSE installed and whether a protocol handler for https is set (for instance by the parameter -Djava.protocol.handler.pkgs=com.sun.net.ssl.internal.www.protocol to the Java Virtual Machine.");
            return result;
        } // catch url_ex
        catch (IndexOutOfBoundsException index_ex) {
            // The session count appears in these messages only when SessionTable.size() has
            // reached MAX_NUMBER_OF_SESSIONS. Otherwise the exception text stands alone.
            shutdownSession(session);
            if(LoggingManager.isTraceLogging()){
                LoggingManager.getInstance().getTraceLogger().text
                (130992L, this, GET_ENTITLEMENT, "Too much sessions or clients were allocated." + 
                        (SessionTable.getInstance().size() >= SessionTable.getInstance().MAX_NUMBER_OF_SESSIONS 
                                ? " Session number: " + SessionTable.getInstance().size() + "   should be max: " + 
                                  SessionTable.getInstance().MAX_NUMBER_OF_SESSIONS 
                                : EMPTY_STRING) + 
                        " Catched IndexOutOfBoundsException, saying: " + index_ex.toString());
            }
            if(LoggingManager.isExceptionLogging()){
                LoggingManager.getInstance().getExceptionLogger().text
                (4L, this, GET_ENTITLEMENT, "Too much sessions or clients were allocated." + 
                        (SessionTable.getInstance().size() >= SessionTable.getInstance().MAX_NUMBER_OF_SESSIONS 
                                ? " Session number: " + SessionTable.getInstance().size() + "   should be max: " + 
                                  SessionTable.getInstance().MAX_NUMBER_OF_SESSIONS 
                                : EMPTY_STRING) + 
                        " Catched IndexOutOfBoundsException, saying: " + index_ex.toString());
            }
            addErrorCode(result, ErrorCodes.AZN_S_FAILURE, "Too much sessions or clients were allocated." + 
                    (SessionTable.getInstance().size() >= SessionTable.getInstance().MAX_NUMBER_OF_SESSIONS 
                            ? " Session number: " + SessionTable.getInstance().size() + "   should be max: " + 
                              SessionTable.getInstance().MAX_NUMBER_OF_SESSIONS 
                            : EMPTY_STRING) + 
                    " Catched IndexOutOfBoundsException, saying: " + index_ex.getMessage() + NL + 
                    "The number of sessions or number of clients exceeded the defined maxima. Check whether their number is set to be limited. As default numbers of both can grow without limit.");
            return result;
        } // catch index_ex
        catch (NoSuchElementException element_ex) {
            // The error entry carries the full stack trace after the STACK_TRACE header, so the
            // table lookup that found nothing can be located.
            shutdownSession(session);
            if(LoggingManager.isTraceLogging()){
                LoggingManager.getInstance().getTraceLogger().text
                (130992L, this, GET_ENTITLEMENT, "A element of the tables wasn't found and expected to be there. Catched a NoSuchElementException, saying: " + 
                        element_ex.toString());
            }
            if(LoggingManager.isExceptionLogging()){
                LoggingManager.getInstance().getExceptionLogger().text
                (4L, this, GET_ENTITLEMENT, "A element of the tables wasn't found and expected to be there. Catched a NoSuchElementException, saying: " + 
                        element_ex.toString());
            }
            addErrorCode(result, ErrorCodes.AZN_S_FAILURE, 
                    "A element of the tables wasn't found and expected to be there. Catched a NoSuchElementException, saying: " + 
                    element_ex.getMessage() + NL + 
                    "Occurs, if an element of a table is expected to be present and not found. For instance if you are looking for a special AMWebARSContainerDescriptor in the ContainerDescriptorTable and it isn't present. The cause for this could be a inconsistency between the different tables." + 
                    STACK_TRACE + stackTraceToString(element_ex));
            return result;
        } // catch element_ex
        catch (UnsupportedOperationException operation_ex) {
            // Also reached when a cached container is found and the request list under
            // AZN_PERMINFO_RULES_ADI_REQUEST does not support removal, or when the credential map
            // does not accept the default entries put into it.
            shutdownSession(session);
            if(LoggingManager.isTraceLogging()){
                LoggingManager.getInstance().getTraceLogger().text
                (130992L, this, GET_ENTITLEMENT, "A operation was called that isn't supported by the service." + 
                        operation_ex.toString());
            }
            if(LoggingManager.isExceptionLogging()){
                LoggingManager.getInstance().getExceptionLogger().text
                (4L, this, GET_ENTITLEMENT, "A operation was called that isn't supported by the service." + 
                        operation_ex.toString());
            }
            addErrorCode(result, ErrorCodes.AZN_S_FAILURE, 
                    "A operation was called that isn't supported by the service." + 
                    operation_ex.getMessage() + NL + 
                    "Occurs if you try to use a client or protocol's run() method uninitialized or if you try to add a descriptor to a client that doesn't support this descriptor (that means that the client has a different provider_id or protocol_id)." + 
                    STACK_TRACE + stackTraceToString(operation_ex));
            return result;
        } // catch operation_ex
        catch (CloneNotSupportedException clone_ex) {
            // CloneNotSupportedException is a checked exception, so it can only reach this handler
            // from a call in the try block that declares it. The trace, the exception log and the
            // error entry all include the stack trace.
            shutdownSession(session);
            if(LoggingManager.isTraceLogging()){
                LoggingManager.getInstance().getTraceLogger().text
                (130992L, this, GET_ENTITLEMENT, "Could't clone the a protocols prototype. Catched CloneNotsupportedException, saying: " + 
                        clone_ex.toString() + STACK_TRACE + stackTraceToString(clone_ex));
            }
            if(LoggingManager.isExceptionLogging()){
                LoggingManager.getInstance().getExceptionLogger().text
                (8L, this, GET_ENTITLEMENT, "Could't clone the a protocols prototype. Catched CloneNotsupportedException, saying: " + 
                        clone_ex.toString() + STACK_TRACE + stackTraceToString(clone_ex));
            }
            addErrorCode(result, ErrorCodes.AZN_S_FAILURE, 
                    "Could't clone the a protocols prototype. Catched CloneNotsupportedException, saying: " + 
                    clone_ex.getMessage() + NL + 
                    "Will occur, if a element is to be cloned (copied) and isn't cloneable. The following object types are cloned: AMWebARSProtocol, AMWebARSClient, Session. All classes that use PoolManager pattern have to be cloneable. It's likely that a new AMWebARSProtocol was added which doesn't implement the Cloneable interface." + 
                    STACK_TRACE + stackTraceToString(clone_ex));
            return result;
        } // catch clone_ex
        catch (NullPointerException null_ex) {
            // A null value where a list is expected ends here, for example a null request list
            // under AZN_PERMINFO_RULES_ADI_REQUEST or a null target URL list.
            shutdownSession(session);
            if(LoggingManager.isTraceLogging()){
                LoggingManager.getInstance().getTraceLogger().text
                (130992L, this, GET_ENTITLEMENT, "Unexpected NullPointerException. Saying: " + 
                        null_ex.toString() + STACK_TRACE + stackTraceToString(null_ex));
            }
            if(LoggingManager.isExceptionLogging()){
                LoggingManager.getInstance().getExceptionLogger().text
                (8L, this, GET_ENTITLEMENT, "Unexpected NullPointerException. Saying: " + 
                        null_ex.toString() + STACK_TRACE + stackTraceToString(null_ex));
            }
            addErrorCode(result, ErrorCodes.AZN_S_FAILURE, 
                    "Unexpected NullPointerException. Saying: " + null_ex.toString() + NL + 
                    "Will happen, if an method is called on the value null as object or with null as parameter where it's forbidden to use it that way.Please report this to maintainer@support.example" + 
                    STACK_TRACE + stackTraceToString(null_ex));
            return result;
        } // catch null_ex
        catch (RuntimeException ex) {
            // Catches the remaining unchecked exceptions, for instance ClassCastException when a
            // credential or app_context value is not a List, or when a requested id is not a
            // String.
            shutdownSession(session);
            if(LoggingManager.isTraceLogging()){
                LoggingManager.getInstance().getTraceLogger().text
                (130992L, this, GET_ENTITLEMENT, "UNEXPECTED RUNTIME EXCEPTION, saying: " + 
                        ex.toString() + STACK_TRACE + stackTraceToString(ex));
            }
            if(LoggingManager.isExceptionLogging()){
                LoggingManager.getInstance().getExceptionLogger().text
                (8L, this, GET_ENTITLEMENT, "UNEXPECTED RUNTIME EXCEPTION, saying: " + 
                        ex.toString() + STACK_TRACE + stackTraceToString(ex));
            }
            addErrorCode(result, ErrorCodes.AZN_S_FAILURE, "UNEXPECTED RUNTIME EXCEPTION, saying: " + 
                    ex.toString() + NL + 
                    "An unexpected runtime exception is catched. This might be an real serious failure, because this exception throw wasn't considered at implementation time. A possible reason could be that the service was extended without considering new exceptions. Please report this error to maintainer@support.example" + 
                    STACK_TRACE + stackTraceToString(ex));
            return result;
        } // catch RuntimeException ex
        catch (Exception ex) {
            // Catches checked exceptions not handled above, including InterruptedException from
            // the wait on the SessionTable monitor. In that case the session is still null.
            shutdownSession(session);
            if(LoggingManager.isTraceLogging()){
                LoggingManager.getInstance().getTraceLogger().text
                (130992L, this, GET_ENTITLEMENT, "UNEXPECTED EXCEPTION, saying: " + 
                        ex.toString() + STACK_TRACE + stackTraceToString(ex));
            }
            if(LoggingManager.isExceptionLogging()){
                LoggingManager.getInstance().getExceptionLogger().text
                (8L, this, GET_ENTITLEMENT, "UNEXPECTED EXCEPTION, saying: " + 
                        ex.toString() + STACK_TRACE + stackTraceToString(ex));
            }
            addErrorCode(result, ErrorCodes.AZN_S_FAILURE, "UNEXPECTED EXCEPTION, saying: " + 
                    ex.toString() + NL + 
                    "Shouldn't happen at all: Exceptions are detected at compile time. The runtime exceptions were catched before.Please report this error to maintainer@support.example" + 
                    stackTraceToString(ex));
            return result;
        } // catch Exception ex
    } // getEntitlement

    /**
     * Initializes the service.
     * 
     * @param p_args
     *            its first element, if any, is the path of the configuration file
     * @param p_optionsMap
     *            not used
     * @return Map - its emptiness indicates success, filled with
     *         error information in the case of occurred errors 
     **/
    public Map initialize(String[] p_args, Map p_optionsMap) {
        // The first argument, when present, replaces the configuration filename before
        // initialization. It is stored even when the service is already initialized; in that case
        // nothing is reloaded until a shutdown and the next initialization.
        if (p_args != null && p_args.length > 0)
            Configuration.getInstance().setConfigFilename(p_args[0]);
        // The map can be non-empty after success. It holds an AZN_S_COMPLETE note when the service
        // was already initialized, and cross-reference errors when descriptors were dropped.
        return initializeInternal();
    } // initialize

    /**
     * generates the neccessary tables out of the configuration files
     * (also called by the getEntitlement method if the service isn't
     * initialized yet)
     * 
     * @return Hashtable - its emptiness indicates success, filled with
     *         error information in the case of occurred errors 
     */
    private synchronized Hashtable initializeInternal() {
        // A fresh table for each call. Each early return hands it back with exactly one error
        // appended. The cross-reference step is the exception: it may add several errors and still
        // let initialization succeed.
        Hashtable result = new Hashtable();

        // set the needed handler for the Java Virtual Machine to support
        // ssl and
        // therefore https
        System.setProperty("java.protocol.handler.pkgs", "com.ibm.net.ssl.internal.www.protocol");
        
        try {
            // Checked inside this synchronized method, so of two racing calls on the same instance
            // only one runs the loading sequence. The other returns the AZN_S_COMPLETE note.
            if (_initialized) {
                if(LoggingManager.isTraceLogging()){
                 LoggingManager.getInstance().getTraceLogger().text
                 (130992L, this, INITIALIZE, "FenvaLio is already initialized.");
                }
                if(LoggingManager.isExceptionLogging()){
                    LoggingManager.getInstance().getExceptionLogger().entry
                    (1L, this, INITIALIZE, "FenvaLio is already initialized.");
                }
                // getEntitlement clears this note from its map, while initialize passes it on to
                // its caller.
                addErrorCode(result, ErrorCodes.AZN_S_COMPLETE, "FenvaLio is already initialized.");
                return result;
            } // if

            //----------------------------------------------------- 
            // read the configuration
            // done BEFORE the logmanager is initialized
            //----------------------------------------------------- 
            try {
                // creates the configuration object before it gets loaded
                Configuration.getInstance();
                // Opens the file named by the configuration's current filename. A missing file
                // raises FileNotFoundException, which is handled below as an IOException. The
                // finally block closes the stream whether load succeeds or throws.
                BufferedInputStream configuration_file_stream = 
                    new BufferedInputStream(new FileInputStream(Configuration.getInstance().getConfigFilename()));
                try {
                    Configuration.getInstance().load(configuration_file_stream);
                } finally {
                    configuration_file_stream.close();
                }

                // Read after every configuration load, so a changed property takes effect on the
                // next initialization.
                RETURN_CONTAINER_TYPE_IDS_FULL_QUALIFIED = Configuration.getInstance().isPropertyTrue(
                        "return_ids_full_qualified", false);

            } // try
            catch (IOException io_exception) {
                if(LoggingManager.isTraceLogging()){
                    LoggingManager.getInstance().getTraceLogger().exception(130992L, this, INITIALIZE,
                            io_exception);
                }
                
                if(LoggingManager.isExceptionLogging()){
                    LoggingManager.getInstance().getExceptionLogger().text
                    (4L, this, INITIALIZE, "Configuration couldn't be read. Filename: " + 
                            Configuration.getInstance().getConfigFilename() + CATCHED_IO_EX +
                            io_exception.toString());
                }
                
                // The entry includes the filename, so the caller can see which path failed to
                // open.
                addErrorCode(result, ErrorCodes.AZN_S_SVC_INIT_FAILED, "Configuration couldn't be read. Filename: " + 
                                Configuration.getInstance().getConfigFilename() + CATCHED_IO_EX +
                                io_exception.getMessage() + NL + 
                                "The configuration file couldn't be opened or read. Possible solutions: check the existence of the file, the file permissions and whether the file is in the programs search path.");
                return result;
            } // catch io_exception

            //----------------------------------------------------- 
            // Initialize the log-manager
            // directly after loading the configuration
            //----------------------------------------------------- 
            try {
                // The logging manager is created only after the configuration has been loaded.
                LoggingManager.getInstance();
            }
            catch (RuntimeException log_exception) {
                // This handler writes only to the result map, not to a logger, and it includes the
                // stack trace.
                addErrorCode(result, ErrorCodes.AZN_S_SVC_INIT_FAILED, "LogManager couldn't get initialized." + 
                        " Catched RuntimeException, saying: " + log_exception.getMessage() +
                        STACK_TRACE + stackTraceToString(log_exception));
                return result;
            }
            
            // Entry logging for initialization can start only here, once the logging manager
            // exists.
            if(LoggingManager.isTraceLogging()){
                LoggingManager.getInstance().getTraceLogger().entry
                (130992L, this, INITIALIZE);
            }
            if(LoggingManager.isExceptionLogging()){
                LoggingManager.getInstance().getExceptionLogger().entry(1L, this, INITIALIZE);
            }
            
            try {
                // The key store is loaded after logging is up, so its failures are logged.
                // KeyStoreException and IOException get separate messages, and the IOException
                // entry names the file from the key_store_filename property.
                Configuration.getInstance().loadKeyStore();
            }            
            catch (KeyStoreException key_store_exception) {
                if(LoggingManager.isTraceLogging()){
                    LoggingManager.getInstance().getTraceLogger().exception
                    (130992L, this, INITIALIZE, key_store_exception);
                }
                
                if(LoggingManager.isExceptionLogging()){
                    LoggingManager.getInstance().getExceptionLogger().text
                    (4L, this, INITIALIZE, "KeyStore isn't correct. Catched KeyStoreException, saying: " 
                            + key_store_exception.toString());
                }
                
                addErrorCode(result, ErrorCodes.AZN_S_SVC_INIT_FAILED, "KeyStore isn't correct. Catched KeyStoreException, saying: " 
                        + key_store_exception.getMessage() + NL + 
                        "The key store serialized to disk can't be read for key store specific reasons. In most cases the cause is an cryptographic problem and not an I/O problem. Possible causes are for instance: a root certificate needed isn't installed, an algorithm necessary to decrypt the key store isn't available.");
                return result;
            } // catch key_store_exception
            catch (IOException io_exception) {
                if(LoggingManager.isTraceLogging()){
                    LoggingManager.getInstance().getTraceLogger().exception
                    (130992L, this, INITIALIZE, io_exception);
                }
                
                if(LoggingManager.isExceptionLogging()){
                    LoggingManager.getInstance().getExceptionLogger().text
                    (4L, this, INITIALIZE, "Key store couldn't be read. Filename: " + 
                            Configuration.getInstance().getProperty("key_store_filename") + 
                                    CATCHED_IO_EX + io_exception.toString());
                }
                
                addErrorCode(result, ErrorCodes.AZN_S_SVC_INIT_FAILED, "Key store couldn't be read. Filename: " + 
                                Configuration.getInstance().getProperty("key_store_filename") + 
                                CATCHED_IO_EX + io_exception.getMessage() + NL + 
                                "The key store file couldn't be opened or read. Possible solutions: check the existence of the file, the file permissions and whether the file is in the programs search path.");
                return result;
            } // catch io_exception

            //----------------------------------------------------- 
            // create singleton objects
            //----------------------------------------------------- 
            SharedXmlOutputter.getInstance("   ", true);
            // Together with the outputter created on the line above, the shared SAX builder exists
            // before any table is loaded. The outputter later serializes each container put into a
            // result.
            SharedSaxBuilder.getInstance();
            // Declared as Object and cast to the concrete table type for each load call.
            Object provider_table;
            Object descriptor_table;

            //----------------------------------------------------- 
            // Provider Table
            //----------------------------------------------------- 
            
            try {
                // Providers are loaded before descriptors and protocols because
                // checkCrossReferences, which runs after all three, looks up descriptors'
                // provider_ids in this table. The file comes from provider_table_filename, default
                // ProviderTable.xml. A relative path resolves against the JVM's working directory.
                provider_table = ProviderTable.getInstance();
                
                BufferedInputStream provider_table_filname_stream = 
                    new BufferedInputStream (
                            new FileInputStream(
                                    Configuration.getInstance().getProperty
                                    (
                                            "provider_table_filename", 
                                            "ProviderTable.xml")));
                
                try {
                    ((ProviderTable) provider_table).load(provider_table_filname_stream);
                } finally {
                    provider_table_filname_stream.close();
                }
            } // try
            catch (MalformedInputException malform_ex) {
                // A malformed provider entry gets its own message, separate from the read errors
                // and XML syntax errors (JDOMException) handled below.
                if(LoggingManager.isTraceLogging()){
                    LoggingManager.getInstance().getTraceLogger().exception(130992L, this, INITIALIZE,
                            malform_ex);
                }
                
                if(LoggingManager.isExceptionLogging()){
                    LoggingManager.getInstance().getExceptionLogger().text(4L, this, INITIALIZE,
                            "The ProviderTable couldn't get generated out of its XML description" +
                            ((Throwable)malform_ex).toString());
                }
                
                addErrorCode(result, ErrorCodes.AZN_S_SVC_INIT_FAILED, "The ProviderTable couldn't get generated out of its XML description" +
                        ((Throwable)malform_ex).getMessage() + NL + 
                        "The ProviderTable contains malformed statements, which don't allow an XML element is converted to a AMWebARSProvider. Possible reasons are for instance that the root element and provider element names are wrong, the provider's URL is malformed or that the provider_id isn't set."); 
                return result;
                
                
            } // catch malform_ex
            catch (IOException io_exception) {
                if(LoggingManager.isTraceLogging()){
                    LoggingManager.getInstance().getTraceLogger().exception(130992L, this, INITIALIZE,
                            io_exception);   
                }
                
                if(LoggingManager.isExceptionLogging()){
                    LoggingManager.getInstance().getExceptionLogger().text(4L, this, INITIALIZE,
                            "The ProviderTable couldn't be read. Filename: " + 
                            Configuration.getInstance().getProperty("provider_table_filename",
                                    "ProviderTable.xml") +
                            CATCHED_IO_EX + io_exception.toString());
                }
                
                addErrorCode(result, ErrorCodes.AZN_S_SVC_INIT_FAILED, "The ProviderTable couldn't be read. Filename: " + 
                                Configuration.getInstance().getProperty("provider_table_filename",
                                        "ProviderTable.xml")+
                                CATCHED_IO_EX + io_exception.getMessage() + NL + 
                                "The ProviderTable file couldn't be opened or read. Possible solutions: check the existence of the file, the file permissions and whether the file is in the programs search path."); 
                return result;
            } // catch io_exception
            catch (JDOMException jdom_ex) {
                if(LoggingManager.isTraceLogging()){
                    LoggingManager.getInstance().getTraceLogger().exception(130992L, this, INITIALIZE,
                            jdom_ex);
                }
                
                if(LoggingManager.isExceptionLogging()){
                    LoggingManager.getInstance().getExceptionLogger().text(4L, this, INITIALIZE,
                            "Couldn't parse serialized ProviderTable. Catched JDOMException, saying: " +
                            ((Throwable)jdom_ex).toString());
                }
                
                addErrorCode(result, ErrorCodes.AZN_S_SVC_INIT_FAILED, "Couldn't parse serialized ProviderTable. Catched JDOMException, saying: " +
                        ((Throwable)jdom_ex).getMessage() + 
                        NL + "The ProviderTable's XML statements couldn't get parsed. Check the table's syntax. Possible reasons are for instance an XML element opened is matched by an closed, an XML element name that contains characters not allowed or a namespace statement that with malformed URL."); 
                return result;
            } // catch jdom_ex
            
            //----------------------------------------------------- 
            // Container Descriptor Table
            //----------------------------------------------------- 
            try {
                // Same pattern as the provider table, with the file from
                // descriptor_table_filename, default ContainerDescriptorTable.xml. The descriptors
                // loaded here are what getEntitlement checks requested ids against.
                descriptor_table = ContainerDescriptorTable.getInstance();
                
                BufferedInputStream descriptor_table_filname_stream = 
                    new BufferedInputStream (new FileInputStream(
                            Configuration.getInstance().getProperty ( 
                                    "descriptor_table_filename",
                                    "ContainerDescriptorTable.xml")));
                
                try {
                    ((ContainerDescriptorTable) descriptor_table).load(descriptor_table_filname_stream);
                } finally {
                    descriptor_table_filname_stream.close();
                }
            } // try
            catch (MalformedInputException malform_ex) {
                if(LoggingManager.isTraceLogging()){
                    LoggingManager.getInstance().getTraceLogger().exception(130992L, this, INITIALIZE,
                            malform_ex);
                }
                
                if(LoggingManager.isExceptionLogging()){
                    LoggingManager.getInstance().getExceptionLogger().text(4L, this, INITIALIZE,
                            "The AMWebARSContainerTable couldn't get generated out of its XML description" +
                            ((Throwable)malform_ex).toString());
                }
                
                addErrorCode(result, ErrorCodes.AZN_S_SVC_INIT_FAILED, "The AMWebARSContainerTable couldn't get generated out of its XML description" +
                        ((Throwable)malform_ex).getMessage() + 
                        NL + "The ContainerDescriptorTable contains malformed statements, which don't allow an XML element is converted to a AMWebARSContainerDescriptor. Possible reasons are for instance that the root element and descriptor element names are wrong, orthat the container_name, the protocol_id or provider_id of a AMWebARSContainerDescriptor aren't set."); 
                return result;
                
                
            } // catch malform_ex
            catch (IOException io_exception) {
                if(LoggingManager.isTraceLogging()){
                    LoggingManager.getInstance().getTraceLogger().exception(130992L, this, INITIALIZE,
                            io_exception);          
                }
                
                if(LoggingManager.isExceptionLogging()){
                    LoggingManager.getInstance().getExceptionLogger().text(4L, this, INITIALIZE,
                            "The ContainerDescriptorTable couldn't be read. Filename: " + 
                            Configuration.getInstance().getProperty("descriptor_table_filename",
                                    "ContainerDescriptorTable.xml") + CATCHED_IO_EX + 
                                    io_exception.toString());
                }
                
                addErrorCode(result, ErrorCodes.AZN_S_SVC_INIT_FAILED, "The ContainerDescriptorTable couldn't be read. Filename: " + 
                        Configuration.getInstance().getProperty("descriptor_table_filename",
                                "ContainerDescriptorTable.xml") + CATCHED_IO_EX + 
                                io_exception.getMessage() + NL + 
                                "The ContainerDescriptorTable file couldn't be opened or read. Possible solutions: check the existence of the file, the file permissions and whether the file is in the programs search path."); 
                return result;
            } // catch io_exception
            catch (JDOMException jdom_ex) {
                if(LoggingManager.isTraceLogging()){
                    LoggingManager.getInstance().getTraceLogger().exception(130992L, this, INITIALIZE,
                            jdom_ex);           
                }
                
                if(LoggingManager.isExceptionLogging()){
                    LoggingManager.getInstance().getExceptionLogger().text(4L, this, INITIALIZE,
                            "Couldn't parse serialized ContainerDescriptorTable. Catched JDOMException, saying: " +
                            ((Throwable)jdom_ex).toString());
                }
                
                addErrorCode(result, ErrorCodes.AZN_S_SVC_INIT_FAILED, "Couldn't parse serialized ContainerDescriptorTable. Catched JDOMException, saying: " +
                        ((Throwable)jdom_ex).getMessage() + 
                        NL + "The ContainerDescriptorTable's XML statements couldn't get parsed. Check the table's syntax. Possible reasons are for instance an XML element opened is matched by an closed, an XML element name that contains characters not allowed or a namespace statement that with malformed URL."); 
                return result;
            } // catch jdom_ex

            
            try {
                // Protocol modules named in the configuration are loaded after both tables, and a
                // ProtocolLoadException ends initialization.
                ProtocolTable.getInstance().initProtocols();
            } 
            catch (ProtocolLoadException pex) {
                if(LoggingManager.isTraceLogging()){
                    LoggingManager.getInstance().getTraceLogger().text(130992L, this, INITIALIZE, 
                            "One or more of the Protocol modules specified in the configuration file could not be dynamically loaded." +
                            "  Caught ProtocolLoadException, saying: " + pex.toString());
                }
                
                if(LoggingManager.isExceptionLogging()){
                    LoggingManager.getInstance().getExceptionLogger().text(4L, this, INITIALIZE,
                            "One or more of the Protocol modules specified in the configuration file could not be dynamically loaded." +
                            "  Caught ProtocolLoadException, saying: " + pex.toString());
                }
                
                addErrorCode(result, ErrorCodes.AZN_S_SVC_INIT_FAILED, 
                        "One or more of the Protocol modules specified in the configuration file could not be dynamically loaded." +
                        "  Caught ProtocolLoadException, saying: " + pex.getMessage());
                return result;
                
            } // catch pex

            //------------------------------------------------------------------------------------
            //  Check the cross-references: ContainerDescriptorTable - ProviderTable/ProtocolTable
            // descriptors with a missing or unknown provider_id or protocol_id get one error
            // message per check given to the application and are removed from the
            // ContainerDescriptorTable, so the service still runs with the remaining descriptors
            //------------------------------------------------------------------------------------
            List kick_out_list;
            // The errors added by checkCrossReferences stay in result while initialization
            // continues, so this method can return a non-empty map and still set _initialized.
            // Descriptors are removed only after the check has finished enumerating the table, so
            // the table is not changed while it is being walked.
            if (!(kick_out_list = checkCrossReferences(result)).isEmpty()) { 
                if(LoggingManager.isTraceLogging()){
                    LoggingManager.getInstance().getTraceLogger().text(130992L, this, INITIALIZE,
                            "One or more AMWebARSContainerDescriptors have to be removed from the ContainerDescriptorTable because of invalid cross references: " +
                            kick_out_list);
                }
                
                if(LoggingManager.isExceptionLogging()){
                    LoggingManager.getInstance().getExceptionLogger().text(4L, this, INITIALIZE,
                            "One or more AMWebARSContainerDescriptors have to be removed from the ContainerDescriptorTable because of invalid cross references: " +
                            kick_out_list);
                }

                Iterator kick_out_it = kick_out_list.iterator();
                while (kick_out_it.hasNext()) {
                    // An id appears twice in the list when both its provider and its protocol
                    // check failed, so it is removed only while the table still holds it.
                    String kick_out_id = (String)kick_out_it.next();
                    if (ContainerDescriptorTable.getInstance().containsContainerDescriptorID(kick_out_id))
                        ContainerDescriptorTable.getInstance().removeContainerDescriptor(kick_out_id);
                } // while iterator
            }
          
            // Calling getInstance creates the remaining singletons now, before the flag is set,
            // rather than during the first request.
            SessionTable.getInstance();
            AMWebARSClientFactory.getInstance();
            FixedProviderClientFactory.getInstance();
            AMWebARSStorage.getInstance();
            
            // Asks the JVM for a garbage collection after loading. The JVM may ignore the request.
            System.gc();
            
            _initialized = true;
            if(LoggingManager.isTraceLogging()){
                LoggingManager.getInstance().getTraceLogger().exit
                (130992L, this, INITIALIZE, "Initialization finished successfully.");
            }
            if(LoggingManager.isExceptionLogging()){
                LoggingManager.getInstance().getExceptionLogger().text(1L, this, INITIALIZE,
                        "Initialisation finished successfully.");
            }
            return result;
        } // try
        
        catch (RuntimeException ex) {
            // An exception thrown before the flag assignment leaves the service uninitialized, so
            // the next getEntitlement tries again. The entry carries the stack trace.
            if(LoggingManager.isTraceLogging()){
                LoggingManager.getInstance().getTraceLogger().text
                (130992L, this, INITIALIZE, "UNEXPECTED RUNTIME EXCEPTION, saying: " + 
                        ex.toString() + STACK_TRACE + stackTraceToString(ex));
            }
            
            if(LoggingManager.isExceptionLogging()){
                LoggingManager.getInstance().getExceptionLogger().text(8L, this, INITIALIZE,
                        "UNEXPECTED RUNTIME EXCEPTION, saying: " + 
                        ex.toString() + STACK_TRACE + stackTraceToString(ex));
            }
            
            addErrorCode(result, ErrorCodes.AZN_S_SVC_INIT_FAILED, "UNEXPECTED RUNTIME EXCEPTION, saying: " + 
                    ex.toString() + NL + 
                    "An unexpected runtime exception is catched. This might be an real serious failure, because this exception throw wasn't considered at implementation time. A possible reason could be that the service was extended without considering new exceptions. Please report this error to maintainer@support.example" + 
                    STACK_TRACE + stackTraceToString(ex)); 
            return result;      
        } // catch RuntimeException ex
        catch (Exception ex) {
            if(LoggingManager.isTraceLogging()){
                LoggingManager.getInstance().getTraceLogger().text
                (130992L, this, INITIALIZE, "UNEXPECTED EXCEPTION, saying: " + 
                        ex.toString() + STACK_TRACE + stackTraceToString(ex));
            }
            
            if(LoggingManager.isExceptionLogging()){
                LoggingManager.getInstance().getExceptionLogger().text(8L, this, INITIALIZE,
                        "UNEXPECTED EXCEPTION, saying: " + 
                        ex.toString() + STACK_TRACE + stackTraceToString(ex));
            }
            
            addErrorCode(result, ErrorCodes.AZN_S_SVC_INIT_FAILED, "UNEXPECTED EXCEPTION, saying: " + 
                    ex.toString() + NL + 
                    "Shouldn't happen at all: Exceptions are detected at compile time. The runtime exceptions were catched before.Please report this error to maintainer@support.example" + 
                    STACK_TRACE + stackTraceToString(ex)); 
            return result;      
        } // catch Exception ex

    } // initialize

     
    /**
     * Close the allocated resources of the service, empties the tables
     * and stops the logging.
     * 
     * @param p_args
     *            currently not used
     * @param p_optionsMap
     *            currently not used
     * @return Map - its emptiness indicates success, filled with
     *         error information in the case of occurred errors 
     */
    public synchronized Map shutdown(String[] p_args, Map p_optionsMap) {
        // Synchronized on the instance, like initializeInternal, so on the same instance an
        // initialization cannot interleave with this teardown. p_args and p_optionsMap are not
        // read.
        try {
            if(LoggingManager.isTraceLogging()){
                LoggingManager.getInstance().getTraceLogger().entry(130992L, this, SHUTDOWN);
            }
            if(LoggingManager.isExceptionLogging()){
                LoggingManager.getInstance().getExceptionLogger().entry(1L, this, SHUTDOWN);
            }
            
            // Cleared first, so a request arriving during teardown starts a lazy initialization.
            // On the same instance, that initialization waits for this method's lock.
            _initialized = false;
            
           
            // Each registered session is cleared with clear(true) before the SessionTable itself
            // is emptied.
            Enumeration sessions = SessionTable.getInstance().keys();
            
            while (sessions.hasMoreElements()) {
                String uuid = (String) sessions.nextElement();
                SessionTable.getInstance().getSession(uuid).clear(true);
            } // while
            
            SessionTable.getInstance().clear();
            
            // The protocol, descriptor and provider tables are emptied here and reloaded by the
            // next initialization. The container cache is emptied as well.
            ProtocolTable.getInstance().clear();
            ContainerDescriptorTable.getInstance().clear();
            ProviderTable.getInstance().clear();
            
            AMWebARSStorage.getInstance().clear();
            
            // The shared XML outputter and SAX builder are destroyed; initializeInternal creates
            // them again.
            SharedXmlOutputter.destroy();
            SharedSaxBuilder.destroy();
            
            
            if(LoggingManager.isTraceLogging()){
                LoggingManager.getInstance().getTraceLogger().text
                (130992L, this, SHUTDOWN, "Shutdown finished successfully.");
            }
            if(LoggingManager.isExceptionLogging()){
                LoggingManager.getInstance().getExceptionLogger().text
                (1L, this, SHUTDOWN, "Shutdown finished successfully.");
            }
            
            // Logging is stopped last, so the completion messages above are still written.
            LoggingManager.getInstance().stopLogging();
            System.gc();
            // Success returns the shared empty map. The handlers below build a new table with one
            // AZN_S_SVC_SHUTDOWN_FAILED entry instead.
            return EMPTY_HASHTABLE;
        } 
        
        catch (RuntimeException ex) {
            if(LoggingManager.isTraceLogging()){
                LoggingManager.getInstance().getTraceLogger().text
                (130992L, this, SHUTDOWN, "UNEXPECTED RUNTIME EXCEPTION, saying: " 
                        + ex.toString() + STACK_TRACE 
                        + stackTraceToString(ex));
            }
            
            if(LoggingManager.isExceptionLogging()){
                LoggingManager.getInstance().getExceptionLogger().text(8L, this, SHUTDOWN,
                        "UNEXPECTED RUNTIME EXCEPTION, saying: " 
                        + ex.toString() + STACK_TRACE 
                        + stackTraceToString(ex));
            }
            
            // A failure partway through leaves the flag already cleared, while the later teardown
            // steps, including stopping the logging, have not run.
            Hashtable result = new Hashtable();
            addErrorCode(result, ErrorCodes.AZN_S_SVC_SHUTDOWN_FAILED, 
                            "UNEXPECTED RUNTIME EXCEPTION, saying: " + 
                            ex.toString() + NL + 
                            "An unexpected runtime exception is catched. This might be an real serious failure, because this exception throw wasn't considered at implementation time. A possible reason could be that the service was extended without considering new exceptions. Please report this error to maintainer@support.example" + 
                            STACK_TRACE + stackTraceToString(ex)); 
            return result;      
        } // catch RuntimeException ex
        catch (Exception ex) {
            if(LoggingManager.isTraceLogging()){
                LoggingManager.getInstance().getTraceLogger().text
                (130992L, this, SHUTDOWN, "UNEXPECTED EXCEPTION, saying: " + 
                        ex.toString() + STACK_TRACE + stackTraceToString(ex));
            }
            
            if(LoggingManager.isExceptionLogging()){
                LoggingManager.getInstance().getExceptionLogger().text(8L, this, SHUTDOWN,
                        "UNEXPECTED EXCEPTION, saying: " + 
                        ex.toString() + 
                        STACK_TRACE + stackTraceToString(ex));
            }
            
            Hashtable result = new Hashtable();
            addErrorCode(result, ErrorCodes.AZN_S_SVC_SHUTDOWN_FAILED, 
                            "UNEXPECTED EXCEPTION, saying: " + 
                            ex.toString() + NL + 
                            "Shouldn't happen at all: Exceptions are detected at compile time. The runtime exceptions were catched before.Please report this error to maintainer@support.example" + 
                            STACK_TRACE + stackTraceToString(ex));
            return result;      
        } // catch Exception ex
    } // shutdown

    
    /**
     * Generates the output String of the service state and its tables.
     * 
     * @return notBlankLine The String which is the output of the service.
     */
    public String toString() {
        // Builds a report of the flag and each singleton's own toString output, one section per
        // table, separated by blank lines.
        String notBlankLine = "FenvaLio (" + (_initialized ? "initialized=true" : "NOT INITIALIZED") + ")" + NL + NL + 
                "CONFIGURATION:" + NL + Configuration.getInstance() + NL + NL + "PROVIDER_TABLE:" + NL + ProviderTable.getInstance() + NL + NL + 
                "CONTAINER_DESCRIPTOR_TABLE:" + NL + ContainerDescriptorTable.getInstance() + NL + NL + "PROTOCOL_TABLE:" + NL + ProtocolTable.getInstance() +  NL + NL +
                "SESSION_TABLE:" + NL + SessionTable.getInstance() + NL;
        return notBlankLine;
    } // toString
    


    /**
     * Check the values of credential for type, length and value
     * 
     * @param p_credential Map -
     *            the credential to get checked
     * @param session Session in case of an exception Session.clear() will
     *             get called and so clean the state of the session object
     * @param resultMap Map - gets the error messages
     * @return Map - null if the check passed, otherwise resultMap
     */
    private Map checkInputCredential(Map p_credential, Session session, Map resultMap) {
        
        // The checks run in a fixed order and the first failure returns. Each failure appends one
        // AZN_S_INVALID_CREDS_HDL entry and returns resultMap itself. A value under a checked key
        // that is not a List throws ClassCastException, which propagates to the caller.
        if (p_credential == null || p_credential.isEmpty()) {
            // getEntitlement passes a null session here, and shutdownSession does nothing for
            // null.
            shutdownSession(session);
            addErrorCode(resultMap,ErrorCodes.AZN_S_INVALID_CREDS_HDL, 
                         "Credential Map was null or didn't contain any information.");
            return resultMap;
        }

        //----------------------------------------------------- 
        //AZN_CRED_PRINCIPAL_UUID - one element UUID cannot be missing
        //----------------------------------------------------- 
        if (p_credential.get("AZN_CRED_PRINCIPAL_UUID") == null || 
            ((List)p_credential.get("AZN_CRED_PRINCIPAL_UUID")).isEmpty() ||
            ((List)p_credential.get("AZN_CRED_PRINCIPAL_UUID")).get(0) == null) {
            // The UUID value must be a non-empty list whose first element is non-null.
            shutdownSession(session);
            addErrorCode(resultMap,ErrorCodes.AZN_S_INVALID_CREDS_HDL, 
                         "Principal's UUID is null.");
            return resultMap;
        } // if

        
        // The list is known to be non-empty from the check above, so any size other than 1 means
        // two or more UUIDs.
        if (((List)p_credential.get("AZN_CRED_PRINCIPAL_UUID")).size() != 1) {
            shutdownSession(session);
            addErrorCode(resultMap, ErrorCodes.AZN_S_INVALID_CREDS_HDL, 
                         "Principal's UUID key contains more than one UUIDs.");
            return resultMap;
        } // if

        
        // The single element must be a String before it is compared with the literal
        // unauthenticated below.
        if (! (((List)p_credential.get("AZN_CRED_PRINCIPAL_UUID")).get(0) instanceof String)  ) {
            shutdownSession(session);
            addErrorCode(resultMap,ErrorCodes.AZN_S_INVALID_CREDS_HDL, 
                         "Principal's UUID isn't a String value.");
            return resultMap;
        } // if
   
        // A principal whose UUID equals the literal string unauthenticated is rejected.
        if (((List)p_credential.get("AZN_CRED_PRINCIPAL_UUID")).get(0).equals("unauthenticated")) {
            shutdownSession(session);
            addErrorCode(resultMap,ErrorCodes.AZN_S_INVALID_CREDS_HDL, 
                         "Principal's UUID is unauthenticated.");
            return resultMap;
        } // if

        //----------------------------------------------------- 
        // Principal Name
        //----------------------------------------------------- 
        if (p_credential.get("AZN_CRED_PRINCIPAL_NAME") == null || 
            ((List)p_credential.get("AZN_CRED_PRINCIPAL_NAME")).isEmpty() ||
            ((List)p_credential.get("AZN_CRED_PRINCIPAL_NAME")).get(0) == null) {
            // Only a non-null first name element is required; the list size and element type are
            // not checked.
            shutdownSession(session);
            addErrorCode(resultMap, ErrorCodes.AZN_S_INVALID_CREDS_HDL, 
                         "Principal's name is null.");
            return resultMap;
        } // if
        
        //----------------------------------------------------- 
        // Browser_IP_Address - defaults to an empty String
        //----------------------------------------------------- 
        if (p_credential.get("AZN_CRED_IP_ADDRESS") == null || 
            ((List)p_credential.get("AZN_CRED_IP_ADDRESS")).isEmpty() ||
            ((List)p_credential.get("AZN_CRED_IP_ADDRESS")).get(0) == null) {
            // A missing, empty or null-headed address list is replaced in the caller's map by a
            // one-element list holding the empty string, so that map must accept put.
            p_credential.put("AZN_CRED_IP_ADDRESS", 
                             new OneElementArrayList(""));
        } // if
        
        
        // After the default above the list cannot be empty, so size != 1 means two or more
        // entries.
        if (((List)p_credential.get("AZN_CRED_IP_ADDRESS")).size() != 1) {
            shutdownSession(session);
            addErrorCode(resultMap, ErrorCodes.AZN_S_INVALID_CREDS_HDL, 
                         "The key browser_ip_address contains more than one browser URLs.");
            return resultMap;
        } // if

        //-----------------------------------------------------
        // browser info
        //-----------------------------------------------------
        if (p_credential.get("AZN_CRED_BROWSER_INFO") == null || 
            ((List)p_credential.get("AZN_CRED_BROWSER_INFO")).isEmpty() ||
            ((List)p_credential.get("AZN_CRED_BROWSER_INFO")).get(0) == null) {
            // Browser info has no default and must be present with a non-null first element.
            shutdownSession(session);
            addErrorCode(resultMap, ErrorCodes.AZN_S_INVALID_CREDS_HDL, 
                         "The browser info is null.");
            return resultMap;
        } // if
        
        // user info - defaults to an empty String
        if (p_credential.get("AZN_CRED_USER_INFO") == null ||
            ((List)p_credential.get("AZN_CRED_USER_INFO")).isEmpty() ||
            ((List)p_credential.get("AZN_CRED_USER_INFO")).get(0) == null) {
            // User info defaults to a one-element list holding the empty string, in the same way
            // as the address.
            p_credential.put("AZN_CRED_USER_INFO", new OneElementArrayList(""));
        }
        // null signals that every check passed.
        return null;
    } // checkInputCredential


    /**
     * Check the values of app_context for type, length and value
     *  
     * @param p_app_context App_Context -
     *            the app_context to get checked
     * @param session Session in case of an exception Session.clear() will
     *             get called and so clean the state of the session object
     * @param resultMap Map - gets the error messages
     * @return Map - null if the check passed, otherwise resultMap
     */
    private Map checkInputAppContext(Map p_app_context, Session session, Map resultMap) {
        
        // Same contract as checkInputCredential: it returns null on success, and otherwise
        // resultMap with one AZN_S_INVALID_APP_CONTEXT_HDL entry.
        if (p_app_context == null) {
            shutdownSession(session);
            addErrorCode(resultMap, ErrorCodes.AZN_S_INVALID_APP_CONTEXT_HDL, 
                         "app_context is null.");
            return resultMap;
        }

        // Only the key is required here. A null value under it passes this check and later ends in
        // getEntitlement's NullPointerException handler at the cache step.
        if (!p_app_context.containsKey("AZN_PERMINFO_RULES_ADI_REQUEST")) {
            shutdownSession(session);
            addErrorCode(resultMap, ErrorCodes.AZN_S_INVALID_APP_CONTEXT_HDL, 
                         "app_context doesn't contain request.");
            return resultMap;
        } 
        
        // A target URL list must hold exactly one element. An empty list fails too, because its
        // size 0 is not 1.
        if (p_app_context.containsKey("AZN_DYNADI_TARGET_URL") && 
            ((List)p_app_context.get("AZN_DYNADI_TARGET_URL")).size() != 1) {
            shutdownSession(session);
            addErrorCode(resultMap, ErrorCodes.AZN_S_INVALID_APP_CONTEXT_HDL, 
                         "target_url key contains more than one URLs.");
            return resultMap;
        } // if
        
        return null;
    } // checkInputAppContext


    
    /** 
     * Check that container protocol and provider entries point to 
     * valid entries in the ProviderTable and ProtocolTable.
     * The container_type_ids of descriptors failing the check are returned
     * for removal from the ContainerDescriptorTable
     * 
     * @param resultMap Added error messages to the application error message list
     *                  in case of the occurence of an checkFailure.
     * @return List - contains entries to kick out
     */
    private List checkCrossReferences(Map resultMap) {
        // Walks every descriptor and runs two independent checks on it, one for the provider and
        // one for the protocol. Each failing check logs, appends an AZN_S_SVC_INIT_FAILED entry to
        // resultMap and adds the container_type_id to the list, so one descriptor can appear
        // twice. Example: a null provider_id and an unknown protocol_id yield two errors and two
        // list entries.
        Enumeration descriptors = ContainerDescriptorTable.getInstance().elements();
        ArrayList kick_out_container_type_ids = new ArrayList();
                
        while (descriptors.hasMoreElements()) {
            AMWebARSContainerDescriptor descriptor= (AMWebARSContainerDescriptor) descriptors.nextElement();
            String provider_id;
            // A provider_id passes only if it is non-null and present in the ProviderTable.
            if ( (provider_id = descriptor.getProviderID()) != null) {
                if (!ProviderTable.getInstance().containsProviderID(provider_id)) {
                    if(LoggingManager.isTraceLogging()){
                        LoggingManager.getInstance().getTraceLogger().text(130992L, this, INITIALIZE,
                                "A container descriptor names an invalid provider_id. Descriptor's container_type_id : " 
                                + descriptor.getContainerTypeID() + ", requested provider_id: " 
                                + descriptor.getProviderID());
                    }
                    
                    if(LoggingManager.isExceptionLogging()){
                        LoggingManager.getInstance().getExceptionLogger().text(4L, this, INITIALIZE,
                                "A container descriptor names an invalid provider_id. Descriptor's container_type_id : " 
                                + descriptor.getContainerTypeID() + ", requested provider_id: " 
                                + descriptor.getProviderID());
                    }
                    
                    kick_out_container_type_ids.add(descriptor.getContainerTypeID());
                    
                    addErrorCode(resultMap, ErrorCodes.AZN_S_SVC_INIT_FAILED, 
                            "A container descriptor names an invalid provider_id. Descriptor's container_type_id : " 
                            + descriptor.getContainerTypeID() + ", requested provider_id: " 
                            + descriptor.getProviderID() + NL + 
                            "The ProviderTable doesn't contain a Provider for the provider_id named in a AMWebARSContainerDescriptor. Check the ContainerDescriptor and the ProviderTable for misspelled provider_ids and the ProviderTable for missing Providers.");
                } // if provider_id in table
            } // if provider_id not null
            else {
                if(LoggingManager.isTraceLogging()){
                    LoggingManager.getInstance().getTraceLogger().text(130992L, this, INITIALIZE,
                            "The container's provider_id is null. Descriptor's container_type_id : " 
                            + descriptor.getContainerTypeID());
                }
                
                if(LoggingManager.isExceptionLogging()){
                    LoggingManager.getInstance().getExceptionLogger().text(4L, this, INITIALIZE,
                            "The container's provider_id is null. Descriptor's container_type_id : " 
                            + descriptor.getContainerTypeID());
                }
                
                kick_out_container_type_ids.add(descriptor.getContainerTypeID());
                
                addErrorCode(resultMap, ErrorCodes.AZN_S_SVC_INIT_FAILED, 
                        "The container's provider_id is null. Descriptor's container_type_id : " 
                        + descriptor.getContainerTypeID() + NL + 
                        "The AMWebARSContainerDescriptor hasn't a provider_id. The provider_id is needed to generate a client for the container retrieval. It's required, that the provider_id is set.");
            } // else null provider id


            String protocol_id;
            // The protocol check runs even when the provider check failed. It uses the
            // ProtocolTable filled by initProtocols.
            if ( (protocol_id = descriptor.getProtocolID()) != null) {
                if (!ProtocolTable.getInstance().containsProtocolID(protocol_id)) {
                    if(LoggingManager.isTraceLogging()){
                        LoggingManager.getInstance().getTraceLogger().text(130992L, this, INITIALIZE,
                                "A container descriptor names an invalid protocol_id. Descriptor's container_type_id : " 
                                + descriptor.getContainerTypeID() + ", requested protocol_id: " 
                                + descriptor.getProtocolID());
                    }
                    
                    if(LoggingManager.isExceptionLogging()){
                        LoggingManager.getInstance().getExceptionLogger().text(4L, this, INITIALIZE,
                                "A container descriptor names an invalid protocol_id. Descriptor's container_type_id : " 
                                + descriptor.getContainerTypeID() + ", requested protocol_id: " 
                                + descriptor.getProtocolID());
                    }
                    
                    kick_out_container_type_ids.add(descriptor.getContainerTypeID());
                    
                    addErrorCode(resultMap, ErrorCodes.AZN_S_SVC_INIT_FAILED, 
                            "A container descriptor names an invalid protocol_id. Descriptor's container_type_id : " 
                            + descriptor.getContainerTypeID() + ", requested protocol_id: " 
                            + descriptor.getProtocolID() + NL + 
                            "The ProtocolTable doesn't contain a AMWebARSProtocol for the protocol_id named in a AMWebARSContainerDescriptor. Check the ContainerDescriptor and the ProtocolTable for misspelled protocol_ids.");
                } // if protocol_id in table
            } // if protocol_id not null
            else {
                if(LoggingManager.isTraceLogging()){
                    LoggingManager.getInstance().getTraceLogger().text(130992L, this, INITIALIZE,
                            "The container's protocol_id is null. Descriptor's container_type_id : " 
                            + descriptor.getContainerTypeID());
                }
       
                if(LoggingManager.isExceptionLogging()){
                    LoggingManager.getInstance().getExceptionLogger().text(4L, this, INITIALIZE,
                            "The container's protocol_id is null. Descriptor's container_type_id : " 
                            + descriptor.getContainerTypeID());
                }

                kick_out_container_type_ids.add(descriptor.getContainerTypeID());
                
                addErrorCode(resultMap, ErrorCodes.AZN_S_SVC_INIT_FAILED, 
                        "The container's protocol_id is null. Descriptor's container_type_id : " 
                        + descriptor.getContainerTypeID() + NL + 
                        "The AMWebARSContainerDescriptor hasn't a protocol_id. The protocol_id is needed to generate a client for the container retrieval. It's required, that the protocol_id is set.");
            } // else null protocol_id
        } // while descriptors hasMoreElements - all iterations done
        
        // An empty list means every descriptor passed. The caller removes the listed ids, skipping
        // duplicates that are already gone.
        return kick_out_container_type_ids;
    } // checkCrossReferences

    /** 
     * Check the AMWebARSStorage for cached results for the already
     * checked request and move all elements found to the resulting
     * XML list of elements
     * 
     * @param requestedIDs The List of the container_type_id/container_names
     *  as Strings
     * @param subject  Subject - the Subject-Object of the request 
     *                           for which the entitlements should get retrieved
     *                           (needed to check whether the containers are still valid
     *                           as their validity interval can depend from the Subject)
     * @param resultMap The Hashtable for the XML element containers, will get filled 
     *  with found entries
     */ 
    private void checkAMWebARSStorage(List requestedIDs, Subject subject, Map resultMap) {
        // Iterates the caller's list and removes each id served from the cache through the
        // iterator. That removal is what lets getEntitlement run a session only for uncached ids,
        // so the list must support removal.
        Iterator requestedIDIter = requestedIDs.iterator();
        while (requestedIDIter.hasNext()) {
            String container_type_id = (String) requestedIDIter.next();
            
            // Returns null when nothing usable is cached for this id and Subject.
            AMWebARSContainer amweb_ars_container = 
                AMWebARSStorage.getInstance().getContainer(container_type_id, subject);
            if (amweb_ars_container == null) {
                // container not found in AMWebARSStorage //
                continue;
            } // no container
            else {
                // container found and can get used directly // 
                requestedIDIter.remove();
                
                // With the flag false the key is the id as requested; with the flag true the
                // cached container's own type id is used.
                if (RETURN_CONTAINER_TYPE_IDS_FULL_QUALIFIED)
                    container_type_id = amweb_ars_container.getContainerTypeID();
                
                // The same one-element list of serialized XML as is used for freshly retrieved
                // containers.
                resultMap.put(container_type_id, 
                                  new OneElementArrayList(SharedXmlOutputter.getInstance().outputString(amweb_ars_container.getPayload()))); 
            } // else container found   
        } // while requestedIDIter.hasNext()
    } // checkAMWebARSStorage
    
    /**
     * close and return a used session (the session isn't needed anymore by
     * the service at this time)
     * 
     * @param session Session - Session to close
     */
    private final void shutdownSession(Session session) {
        // Ignores null, so callers can pass a session that was never registered.
        if (session != null) {
            // Runs in this order: the session is cleared, removed from the SessionTable so its
            // UUID no longer blocks waiting requests, and handed back through returnSession.
            session.clear(true);
            SessionTable.getInstance().removeSession(session);
            SessionTable.getInstance().returnSession(session);
            // Only the parameter is set to null; the caller's variable still refers to the
            // session.
            session = null;
        } // if
    } // shutdownSession
    
    /**
     * append an error code to the error messages in the Hashtable returned
     * 
     * @param p_errorHashtable Hashtable - Hashtable to which add the 
     *         error entries
     * @param p_errorCode String - the error code to add
     * @param p_errorMessage String - a error message to add to 
     *         the Hashtable
     */
    private final void addErrorCode(Map p_errorHashtable, String p_errorCode, String p_errorMessage) {
        // Creates the error list on first use. Each entry is the code, a colon, a newline and the
        // message; for example code azn_ent_svc_err_client_run_exceptions with message x gives
        // that code plus a colon, then x on the next line. This overload leaves
        // azn_ent_svc_err_error_code untouched.
        if (!p_errorHashtable.containsKey("azn_ent_svc_err_error_list")) {
            p_errorHashtable.put("azn_ent_svc_err_error_list", new ArrayList());
        }
        ((List)p_errorHashtable.get("azn_ent_svc_err_error_list")).add(p_errorCode + ":" + NL + 
                p_errorMessage);
    } // addErrorCode
    
    /**
     * append an error code to the error messages in the Hashtable returned
     * and keeps the lowest error code value as the error code
     * 
     * @param p_errorHashtable Hashtable - Hashtable to which add the 
     *         error entries
     * @param p_errorCodeHex Integer - error code - lower IDs are placed
     * in front of higher ones
     * @param p_errorMessage String - a error message to add to 
     *         the Hashtable
     */
    private final void addErrorCode(Map p_errorHashtable, Integer p_errorCodeHex, String p_errorMessage) {
        // The error code entry holds a one-element list with the lowest code passed so far,
        // compared as signed ints. Example: codes 0x20, 0x10 and 0x30 added in that order leave
        // 0x10.
        if (!p_errorHashtable.containsKey("azn_ent_svc_err_error_code")) {
            p_errorHashtable.put("azn_ent_svc_err_error_code", 
                                 new OneElementArrayList(p_errorCodeHex));
        } // if
        else {
            Integer comparsionCode = ((Integer)((List)p_errorHashtable.get("azn_ent_svc_err_error_code")).get(0));
            if (p_errorCodeHex.compareTo(comparsionCode) < 0) {
                ((List)p_errorHashtable.get("azn_ent_svc_err_error_code")).set(0, p_errorCodeHex);
            } // if
        } // else
        
        // List entries keep call order regardless of their code. Each is prefixed with the code in
        // lowercase hex; for example 255 becomes ff and -1 becomes ffffffff, each followed by a
        // colon.
        if (!p_errorHashtable.containsKey("azn_ent_svc_err_error_list")) {
            p_errorHashtable.put("azn_ent_svc_err_error_list", new ArrayList());
        }

        ((List)p_errorHashtable.get("azn_ent_svc_err_error_list")).add(Integer.toHexString(p_errorCodeHex.intValue()) + ":" + NL + 
                                                                p_errorMessage);
    } // addErrorCode

    /*  
     * Gets back a string representation of a stack trace
     * @param Exception - Exception to get printed
     * @return String - String representation of the stack trace  */   

    private final String stackTraceToString(Exception throwable) {
        // Renders printStackTrace into a StringWriter; 256 is only the initial buffer size and it
        // grows as needed. The PrintWriter is flushed before it is closed, so all the text reaches
        // the StringWriter before toString reads it.
        StringWriter stringWriter = new StringWriter(256);
        PrintWriter printWriter = new PrintWriter(stringWriter);
        throwable.printStackTrace(printWriter);
        printWriter.flush();
        printWriter.close();
        return stringWriter.toString();
    } // stackTraceToString
   




} // FenvaLioImplementation
