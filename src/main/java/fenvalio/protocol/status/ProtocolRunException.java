package fenvalio.protocol.status;

import java.net.URL;

/**
 * The <code>ProtocolRunException</code> is the status object used to indicate
 * that an error has occured in the run method of the AMWebARSProtocol.
 *
 * @see AMWebARSProtocol
 */
public class ProtocolRunException
    extends ProtocolRunStatus
{
    private final String ProtocolRunException_java_sourceCodeID =
    	"$Id: @(#)33  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/protocol/status/ProtocolRunException.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:50 $";

    /**
     * The protocol run Exception catched during the protocol run
     */
    private Exception _exception_catched;

    /**
     * The ProtocolRunException constructor
     *
     * @param exception_catched The Exception catched during the run
     */
    public ProtocolRunException (Exception exception_catched) { this(false, true, false, null, exception_catched); }

    /**
     * The ProtocolRunException constructor
     *
     * @param  requiring_redirect		    Boolean set to true only if the AMWebARSProtocol requires that
     *													a redirection to its redirect_url is made.
     *
     * @param  redirecting_back_to_request  Boolean set to true if a method will be called on the same
     *													object with the same request given as parameter at the next arrival of the request.
     *
     * @param  storing_containers_in_state  Boolean used to set whether the current stacks of containers already
     *													invoked for the message are to be saved in the state for this message.
     *
     * @param  redirect_url		    The URL to which to be redirected if the Protocol requires that
     *													a redirection takes place.
     *
     * @param  exception_catched The protocol run Exception catched during the protocol run
     */
    public ProtocolRunException (boolean	requiring_redirect,
                                 boolean	redirecting_back_to_request,
                                 boolean	storing_containers_in_state,
                                 URL		redirect_url,
                                 Exception	exception_catched) {
    	// The one-argument constructor passes no redirect, redirecting back set to true,
    	// containers not stored and a null URL, matching the ProtocolRunStatus defaults.
    	super(requiring_redirect,
    			redirecting_back_to_request,
    			storing_containers_in_state,
    			redirect_url);
    	// The exception is kept apart from the redirect fields, so a failed run can still request
    	// a redirect.
    	_exception_catched  = exception_catched;
    }

    //======================================================================
    /**
     * Access to the Exception catched during the protocol run.
     *
     * @return The Exception catched during the protocol run
     */
    public Exception getExceptionCatched() {
	return _exception_catched;
    }

    /**
     * Sets the Exception catched during the protocol run.
     */
    public void setExceptionCatched(Exception exception_catched) {
	_exception_catched = exception_catched;
    }

    //======================================================================

    public String toString() {
    	// The four inherited protected fields are read directly and printed on one line. The
    	// exception follows on its own line.
    	return (new StringBuffer("ProtocolRunException\n  [")
    			.append(	    "requiring_redirect=")           .append( _requiring_redirect)
    			.append(", " ).append("redirecting_back_to_request=") .append( _redirecting_back_to_request)
    			.append(", " ).append("soring_containers_in_state=")    .append( _storing_containers_in_state)
    			.append(", " ).append("redirect_url=")          .append(_redirect_url).append("\n")
    			.append("   " )	.append("exception=")                .append( _exception_catched)
    			.append("\n  ]") ).toString();
    }

}
