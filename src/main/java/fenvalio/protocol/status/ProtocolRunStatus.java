package fenvalio.protocol.status;

import java.net.URL;

/**
 * The <code>ProtocolRunStatus</code> class is the status object returned
 * at the end of the protocol run.
 * It describes the result of the run and the redirection to be made.
 *
 * The object itself is not intended to be returned as such but only
 * its subclasses.
 *
 * @see AMWebARSProtocol
 */
public class ProtocolRunStatus
    extends ProtocolStatus
{
    private final String ProtocolRunStatus_java_sourceCodeID =
    	"$Id: @(#)36  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/protocol/status/ProtocolRunStatus.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:52 $";

    /**
     * Booleans set to true if the AMWebARSProtocol requires a redirect.
     */
    protected boolean           _requiring_redirect;

    /**
     * Boolean indicating that the same protocol object will handle the request at its return from redirection.
     */
    protected boolean           _redirecting_back_to_request;

    /**
     * Boolean indicating whether the Containers stacks have to be saved in the state
     */
    protected boolean           _storing_containers_in_state;

    /**
     * The URL to which to be redirected if a redirect occurs.
     */
    protected URL               _redirect_url;

    public ProtocolRunStatus() {
	// Defaults are no redirect, redirecting back set to true, containers not stored and no URL.
	// Redirecting back is true even though no redirect is required.
	this(false, true, false, null);
    }

    public ProtocolRunStatus( boolean		requiring_redirect,
							  boolean		redirecting_back_to_request,
							  boolean		storing_containers_in_state) {
	// This constructor always leaves the redirect URL null.
	this(requiring_redirect, redirecting_back_to_request, storing_containers_in_state, null);
	}

    public ProtocolRunStatus( boolean		requiring_redirect,
			                  boolean		redirecting_back_to_request,
			                  boolean		storing_containers_in_state,
			                  URL			redirect_url )
    {
	// Values are stored as given with no cross-checks. A URL may be set while requiring_redirect
	// is false, and requiring_redirect may be true with a null URL.
	_requiring_redirect = requiring_redirect;
	_redirecting_back_to_request = redirecting_back_to_request;
	_storing_containers_in_state = storing_containers_in_state;
	_redirect_url  = redirect_url;
    }

    //======================================================================
    /**
     * Access to the boolean telling wether the protocol is requiring redirecting.
     *
     * @return true if the AMWebARSProtocol requires a redirect
     */
    public boolean  isRequiringRedirect() {
	return _requiring_redirect;
    }

    /**
     * Access to the boolean telling wether the redirection comes back to the current request.
     *
     * @return true if the redirection has to be done back to the current request, false otherwise.
     */
    public boolean  isRedirectingBackToRequest() {
	return _redirecting_back_to_request;
    }

    /**
     * Access to the URL to which to be redirected.
     *
     * @return The redirect URL, may be null
     */
    public URL getRedirectUrl() {
	return _redirect_url;
    }

    /**
     * Access to the boolean telling wether the containers have to be saved
     * in the state for this message.
     *
     * @return True if the containers have to be saved
     */
    public boolean isStoringContainersInState() {
	return _storing_containers_in_state;
    }

    //======================================================================
    /**
     * Sets the boolean telling wether a redirection is requiered.
     *
     * @param requiring_redirect true if the protocol is requiring a redirection.
     */
    public void setRequiringRedirect(boolean requiring_redirect) { _requiring_redirect = requiring_redirect; }

    /**
     * Sets the boolean telling wether the redirection comes back to the current request.
     *
     * @param redirecting_back_to_request true if the protocol has to be invoked to handle the request.
     */
    public void setRedirectingBackToRequest(boolean redirecting_back_to_request) {
	_redirecting_back_to_request = redirecting_back_to_request;
    }

    /**
     * Sets the URL to which to be redirected.
     */
    public void setRedirectUrl(URL redirect_url) {
	_redirect_url = redirect_url;
    }

    /**
     * Sets the boolean telling wether the protocol containers belonging
     * to the current protocol are to be stored in the message i.e. in the state
     * of this message.
     */
    public void setStoreingContainersInState(boolean storing_containers_in_state) {
	// This setter is spelled setStoreingContainersInState, while its getter is
	// isStoringContainersInState.
	_storing_containers_in_state = storing_containers_in_state;
    }

    //======================================================================

    public String toString() {
    	// Subclasses read these protected fields directly and repeat this layout under their own
    	// class name, so renaming a field here breaks their toString methods.
    	return (new StringBuffer("ProtocolRunStatus\n  [")
    		.append(	    "requiring_redirect=")           .append( _requiring_redirect)
		.append(", " ).append("redirecting_back_to_request=") .append( _redirecting_back_to_request)
		.append(", " ).append("soring_containers_in_state=")    .append( _storing_containers_in_state)
		.append(", " ).append("redirect_url=")             .append(_redirect_url).append("\n")
		.append("  ]") ).toString();
    }
}
