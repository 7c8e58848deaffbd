/*
 * Gathers per-client failure reports from a session into four text logs plus one caught exception.
 * Callers can later read which clients failed at init, run or shutdown, and which containers a
 * client did not deliver. Each add method creates its buffer on first use and appends one line.
 * The line is the protocol ID, a colon, the provider ID, " - ", then the detail, ended by a
 * newline. Getters return null until their log has at least one line, and the caught exception is
 * kept apart from the logs.
 */
package fenvalio.session.status;

import fenvalio.client.AMWebARSClient;
import fenvalio.client.status.ClientInitException;
import fenvalio.client.status.ClientRunException;
import fenvalio.client.status.ClientShutdownException;
import fenvalio.container.AMWebARSContainerDescriptor;

import java.util.Iterator;

/* ************************************************************************
 * SessionStatus
 * *****************************************************************************
 * Collects the status of the requests sent to the clients. This status
 * indicates which clients had problems, which containers were not retrieved and
 * which exception was catched, if any.
 ***************************************************************************/
public class SessionStatus {
    
    private final String SessionStatus_java_sourceCodeID = "$Id: @(#)59  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/session/status/SessionStatus.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:17 $";
    
    /**
     * Aliases to human-readable symbols
     *
     */
    private static final String NL = "\n";
    /**
     * Sits between protocol ID and provider ID, so a client with protocol "http" and provider "p1"
     * starts its line as "http:p1".
     */
    private static final String PROTOCOL_PROVIDER_DELIMETER = ":";
    /**
     * Separates the client identity from the exception text or the container list that follows it.
     */
    private static final String CLIENT_ID_MSG_DELIMETER = " - ";
    
    /**
     * These objects accumulate the exceptions and the not retrieved containers,
     * one line per client, and are created on first use.
     *
     */
    private StringBuffer _client_init_exceptions      = null;
    private StringBuffer _client_run_exceptions       = null;
    private StringBuffer _containers_not_retrieved    = null;
    private StringBuffer _client_shutdown_exceptions   = null;
    /**
     * Independent of the per-client logs; it is filled by the one-argument constructor or by
     * setExceptionCatched, and replaced on each set.
     */
    private Exception     _exception_catched           = null;
    
    /**
     * Constructors
     *
     */
    public SessionStatus()
    {
        super();
    }//SessionStatus
    
    
    /**
     * Records an exception caught for the whole session; the four per-client logs still start as
     * null.
     */
    public SessionStatus(final Exception exception)
    {
        super();
        _exception_catched = exception;
    }//SessionStatus
    
    /**
     * The three overloads are chosen by the static type of the exception, so init, shutdown and
     * run failures land in separate logs even though the line format is the same.
     */
    public void addClientException(final AMWebARSClient client,
                                   final ClientInitException e)
    {
        // Creating the buffer only on the first failure keeps the field null until then, which is
        // what lets getClientInitExceptions answer null for "no init failures".
        if (_client_init_exceptions == null)
            _client_init_exceptions = new StringBuffer();

        _client_init_exceptions.append(client.getProtocol().getProtocolID());
        _client_init_exceptions.append(PROTOCOL_PROVIDER_DELIMETER);
        _client_init_exceptions.append(client.getProvider().getProviderID());
        _client_init_exceptions.append(CLIENT_ID_MSG_DELIMETER);
        // For protocol "http" and provider "p1" the finished line reads "http:p1 - " followed by
        // the exception's toString() text and a newline.
        _client_init_exceptions.append(e.toString());
        _client_init_exceptions.append(NL);
    }//addClientException
    
    public void addClientException(final AMWebARSClient client,
                                   final ClientShutdownException e)
    {
        // Same lazy creation as the init log, here for failures reported during shutdown.
        if (_client_shutdown_exceptions == null)
            _client_shutdown_exceptions = new StringBuffer();

        _client_shutdown_exceptions.append(client.getProtocol().getProtocolID());
        _client_shutdown_exceptions.append(PROTOCOL_PROVIDER_DELIMETER);
        _client_shutdown_exceptions.append(client.getProvider().getProviderID());
        _client_shutdown_exceptions.append(CLIENT_ID_MSG_DELIMETER);
        _client_shutdown_exceptions.append(e.toString());
        _client_shutdown_exceptions.append(NL);
    }//addClientException
    
    public void addClientException(final AMWebARSClient client,
                                   final ClientRunException e)
    {
        // Same lazy creation, here for failures reported while a client was running.
        if (_client_run_exceptions == null)
            _client_run_exceptions = new StringBuffer();

        _client_run_exceptions.append(client.getProtocol().getProtocolID());
        _client_run_exceptions.append(PROTOCOL_PROVIDER_DELIMETER);
        _client_run_exceptions.append(client.getProvider().getProviderID());
        _client_run_exceptions.append(CLIENT_ID_MSG_DELIMETER);
        _client_run_exceptions.append(e.toString());
        _client_run_exceptions.append(NL);
    }//addClientException
    
    /**
     * Adds one line per call listing the container type IDs of the descriptors the client yields.
     * Descriptors "a" and "b" for protocol "x", provider "y" give "x:y - a, b\n". A client with no
     * descriptors gives "x:y - \n".
     */
    public void addContainersNotRetrieved(final AMWebARSClient client)
    {        
        if (_containers_not_retrieved == null)
            _containers_not_retrieved = new StringBuffer();
    
        _containers_not_retrieved.append(client.getProtocol().getProtocolID());
        _containers_not_retrieved.append(PROTOCOL_PROVIDER_DELIMETER);
        _containers_not_retrieved.append(client.getProvider().getProviderID());
        _containers_not_retrieved.append(CLIENT_ID_MSG_DELIMETER);
        
        AMWebARSContainerDescriptor container_desriptor = null;
        // Each element of client.elements() is cast to AMWebARSContainerDescriptor, so an element
        // of any other type throws ClassCastException partway through the line.
        for (Iterator container_names = client.elements();
                     container_names.hasNext(); )
        {
                container_desriptor =
                    (AMWebARSContainerDescriptor) container_names.next();
            
                _containers_not_retrieved.append(container_desriptor.getContainerTypeID());
                // Checking hasNext after taking the current entry places ", " only between
                // entries, never after the last one.
                if (container_names.hasNext())
                    _containers_not_retrieved.append(", ");
        }//for
        _containers_not_retrieved.append(NL);
    }//addContainersNotRetrieved
    
    /**
     * Returns null when no init failure was recorded; otherwise all lines in the order added, each
     * ending with a newline.
     */
    public String getClientInitExceptions()
    {
        return _client_init_exceptions == null ? null : _client_init_exceptions.toString();
    }//getClientInitExceptions
    
    public String getClientShutdownExceptions()
    {
        return _client_shutdown_exceptions == null ? null : _client_shutdown_exceptions.toString();
    }//getClientShutdownExceptions
    
    public String getClientRunExceptions()
    {
        return _client_run_exceptions == null ? null : _client_run_exceptions.toString();
    }//getClientRunExceptions
        
    public String getContainersNotRetrieved()
    {
        return _containers_not_retrieved == null ? null : _containers_not_retrieved.toString();
    }//getContainersNotRetrieved
    
    public Exception getExceptionCatched()
    {
        return _exception_catched;        
    }//getExceptionCatched
    
    public void setExceptionCatched(final Exception exception)
    {
        _exception_catched = exception;
    }//setExceptionCatched
    
    /**
     * Unlike the getters, appending a null buffer to a StringBuffer prints the literal "null", so
     * unused logs show as "null" here. Filled logs are embedded verbatim, with their own newlines.
     */
    public String toString()
    {
        return (new StringBuffer("SessionStatus\n  ["))
                .append("exception_catched=")
                .append(_exception_catched == null ? "null" : _exception_catched.toString())
                .append(",").append(NL)
                .append("   client_init_exceptions=")
                .append(_client_init_exceptions).append(",").append(NL)
                .append("   client_run_exceptions=")
                .append(_client_run_exceptions).append(",").append(NL)
                .append("   client_shutdown_exceptions=")
                .append(_client_shutdown_exceptions).append(NL)
                .append("   containers_not_retrieved=")
                .append(_containers_not_retrieved).append("  ]").toString();
    }//toString    
}//class SessionStatus
