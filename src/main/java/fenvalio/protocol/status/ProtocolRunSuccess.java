/*
 * Marks a protocol run that ended normally, adding no state of its own to ProtocolRunStatus; each
 * constructor hands its arguments straight to the matching superclass constructor.
 */
package fenvalio.protocol.status;

import java.net.URL;

/**
 * The <code>ProtocolRunSuccess</code> is the status object returned
 * at the end of the Protocol run, to indicate that the run has been done
 * normally.
 *
 * @see AMWebARSProtocol
 */
public class ProtocolRunSuccess
extends ProtocolRunStatus
{
    private final String ProtocolRunSuccess_java_sourceCodeID =
    	"$Id: @(#)37  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/protocol/status/ProtocolRunSuccess.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:52 $";

    /**
     * Takes the superclass defaults: no redirect required, redirecting back to the request true,
     * containers not stored, and a null redirect URL.
     */
    public ProtocolRunSuccess()
    {
	super();
    }

    /**
     * Leaves the redirect URL null, so a caller that requires a redirect must set it afterwards
     * with setRedirectUrl.
     */
    public ProtocolRunSuccess( boolean		requiring_redirect,
			       boolean		redirecting_back_to_request,
			       boolean		storing_containers_in_state )
    {
	super(requiring_redirect, redirecting_back_to_request, storing_containers_in_state);
    }

    public ProtocolRunSuccess( boolean		requiring_redirect,
			       boolean		redirecting_back_to_request,
			       boolean		storing_containers_in_state,
			       URL 		redirect_url)
    {
	super(requiring_redirect, redirecting_back_to_request, storing_containers_in_state, redirect_url);
    }

//======================================================================

    public String toString()
    {
    	// Prints the inherited fields under this class's label; a null redirect URL appears as the
    	// text null.
    	return (new StringBuffer("ProtocolRunSuccess\n  [")
    			.append(	    "requiring_redirect=")           .append( _requiring_redirect)
    			.append(", " ).append("redirecting_back_to_request=") .append( _redirecting_back_to_request)
    			.append(", " ).append("soring_containers_in_state=")    .append( _storing_containers_in_state)
    			.append(", " ).append("redirect_url=")             .append(_redirect_url).append("\n")
    			.append("  ]") ).toString();
    }

}
