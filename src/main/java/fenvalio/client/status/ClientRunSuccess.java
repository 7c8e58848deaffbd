package fenvalio.client.status;

import fenvalio.protocol.status.ProtocolRunStatus;

import java.net.URL;

/**
 * RCSID = $Id: @(#)69  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/client/status/ClientRunSuccess.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:22 $
 *
 * Extension of ClientRunStatus for successful statuses returned by clients
 * run procedures
 */
public class ClientRunSuccess extends ClientRunStatus {

  private final String ClientRunSuccess_java_sourceCodeID =
    "$Id: @(#)69  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/amw" +
    "ebarsentitlementservice/client/status/ClientRunSuccess.java, " +
    "pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:22 $";

  /**
   * Default instantiation, does not establish any valued field.
   */
  public ClientRunSuccess () {
  }

  /**
   * Creates the object setting all the relevant fields of the class.
   *
   * @param status The status object to be wrapped in the returned ClientRunSuccess
   */
  public ClientRunSuccess (ProtocolRunStatus status) {
    // The status must be non-null, because the parent reads its redirect settings.
    super(status);
  }

  /**
   * Creates the object setting all the relevant fields of the class.
   *
   * @param requiring_redirect Whether the application has to redirect the request
   *                           or not.
   * @param redirecting_back_to_request Determines if the application has to
   *                                    redirect exactly to the request, or there's
   *                                    another <code>URL</code>
   * @param storing_containers_in_state Determines if the application should store
   *                                    the client <code>Containers</code> (Request,
   *                                    Response, ...) inside the <code>ApplicationState</code>.
   * @param redirect_url The <code>URL</code> to redirect to.
   * @param status       The status object to be wrapped in the returned ClientRunSuccess
   */
  public ClientRunSuccess ( boolean requiring_redirect,
                            boolean redirecting_back_to_request,
                            boolean storing_containers_in_state,
                            URL redirect_url,
                            ProtocolRunStatus status )
  {
    // Redirect settings come only from the arguments. The status is stored without being read and
    // may be null.
    super( requiring_redirect, redirecting_back_to_request,
           storing_containers_in_state, redirect_url, status );
  }

  /**
   * Override of toString() method.
   *
   * @return          the string formatted as a multi-line blocks containing
   *                  all internal fields.
   */
  public String toString () {
    // Same fields as ClientRunStatus; only the header differs, so log output tells a success apart
    // from a plain status.
    return ("ClientRunSuccess\n" +
            "  [ protocol_status="+ _protocol_status +
            "\n" +
            "   requiring_redirect=" + _requiring_redirect +
            ", redirecting_back_to_request=" + _redirecting_back_to_request +
            ", soring_containers_in_state=" + _storing_containers_in_state +
            ", redirect_url=" + _redirect_url + "\n" +
            "  ]");
  }
}
