package fenvalio.client.status;

import fenvalio.protocol.status.ProtocolRunStatus;

import java.net.URL;

/**
 * RCSID = $Id: @(#)67  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/client/status/ClientRunStatus.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:21 $
 *
 * Extension of ClientStatus for statuses returned by clients runs procedures
 */
public class ClientRunStatus extends ClientStatus {

  private final String ClientRunStatus_java_sourceCodeID =
    "$Id: @(#)67  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/amw" +
    "ebarsentitlementservice/client/status/ClientRunStatus.java, " +
    "pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:21 $";

  /**
   * Whether the application has to redirect the request or not.
   */
  protected boolean _requiring_redirect;

  /**
   * Determines if the application has to redirect exactly to the request, or
   * there's another <code>URL</code>
   */
  protected boolean _redirecting_back_to_request;

  /**
   * Determines if the application should store the client <code>Containers</code>
   * (Request, Response, ...) inside the <code>ApplicationState</code>.
   * By default false.
   */
  protected boolean _storing_containers_in_state;

  /**
   * The <code>URL</code> to redirect to, in cases redirect is needed.
   */
  protected URL _redirect_url;

  /**
   * Default instantiation, does not establish any valued field.
   */
  public ClientRunStatus () {
  }

  /**
   * Creates the object setting all the relevant fields of the class.
   *
   * @param status The status object to be wrapped in the returned ClientRunStatus
   */
  public ClientRunStatus (ProtocolRunStatus status) {
    // Stored by reference. The status must be non-null, since the next lines call it.
    _protocol_status = status;

    // The four redirect values are read once here, so later changes to status are not seen. The
    // setters below change only this object.
    _requiring_redirect = status.isRequiringRedirect();
    _redirecting_back_to_request = status.isRedirectingBackToRequest();
    _storing_containers_in_state = status.isStoringContainersInState();
    _redirect_url = status.getRedirectUrl();
  }

  /**
   * Creates the object setting all the relevant fields of the class.
   *
   * @param requiring_redirect Whether the application has to redirect the
   *                           request or not.
   * @param redirecting_back_to_request Determines if the application has
   *                                    to redirect exactly to the request,
   *                                    or there's another <code>URL</code>
   * @param storing_containers_in_state Determines if the application should
   *                                    store the client <code>Containers</code>
   *                                    (Request, Response, ...) inside the
   *                                    <code>ApplicationState</code>.
   * @param redirect_url The <code>URL</code> to redirect to.
   * @param status The status sent back by the protocol.
   */
  public ClientRunStatus ( boolean requiring_redirect,
                           boolean redirecting_back_to_request,
                           boolean storing_containers_in_state,
                           URL redirect_url,
                           ProtocolRunStatus status )
  {
    // This form never reads status, so status may be null and the redirect fields come only from
    // the arguments.
    _protocol_status = status;

    _requiring_redirect = requiring_redirect;
    _redirecting_back_to_request = redirecting_back_to_request;
    _storing_containers_in_state = storing_containers_in_state;
    _redirect_url = redirect_url;
  }

  /**
   * Set the object to internal field for field: _protocol_status.
   *
   * @param status    the object to set for the field _protocol_status
   */
  public void setProtocolStatus ( ProtocolRunStatus status ) {
    // Replaces only the wrapped status. The redirect fields keep their current values and are not
    // re-read from the new status.
    _protocol_status = status;
  }

  /**
   * Return the field _redirect_url of this instance.
   *
   * @return       the URL to redirect to
   */
  public java.net.URL getRedirectUrl () {
    // Null after the default constructor, or when no URL was given.
    return _redirect_url;
  }

  /**
   * Return the field _redirecting_back_to_request of this instance.
   *
   * @return       whether the return URL should be the one from the request
   *               or a different one
   */
  public boolean isRedirectingBackToRequest () {
    return _redirecting_back_to_request;
  }

  /**
   * Return the field _requiring_redirect of this instance.
   *
   * @return       whether should call redirect methods or not
   */
  public boolean isRequiringRedirect () {
    return _requiring_redirect;
  }

  /**
   * Return the field _storing_containers_in_state of this instance.
   *
   * @return       whether the application should store the client <code>Containers</code>
   *               (Request, Response, ...) inside the <code>ApplicationState</code>.
   */
  public boolean isStoringContainersInState () {
    // False unless set by a constructor or the setter.
    return _storing_containers_in_state;
  }

  /**
   * Set the object to internal field for field: _redirect_url.
   *
   * @param url    the URL to redirect to
   */
  public void setRedirectUrl ( java.net.URL url ) {
    _redirect_url = url;
  }

  /**
   * Set the object to internal field for field: _redirecting_back_to_request.
   *
   * @param return_to_request    should redirect back to original request
   *                             or the field returnUrl
   */
  public void setRedirectingBackToRequest ( boolean return_to_request ) {
    _redirecting_back_to_request = return_to_request;
  }

  /**
   * Set the object to internal field for field: _requiring_redirect.
   *
   * @param requiring_redirect    should call redirect methods or not
   */
  public void setRequiringRedirect ( boolean requiring_redirect ) {
    _requiring_redirect = requiring_redirect;
  }

  /**
   * Set the object to internal field for field: _storing_containers_in_state.
   *
   * @param containers_in_state    whether or not should store the client <code>Containers</code>
   *                               (Request, Response, ...) inside the <code>ApplicationState</code>.
   */
  public void setStoringContainersInState ( boolean containers_in_state ) {
    _storing_containers_in_state = containers_in_state;
  }

  /**
   * Override of toString() method.
   *
   * @return          the string formatted as a multi-line blocks containing
   *                  all internal fields.
   */
  public String toString () {
    // Prints every field; a null status or URL prints as "null".
    return ("ClientRunStatus\n" +
            "  [ protocol_status="+ _protocol_status +
            "\n" +
            "   requiring_redirect=" + _requiring_redirect +
            ", redirecting_back_to_request=" + _redirecting_back_to_request +
            ", soring_containers_in_state=" + _storing_containers_in_state +
            ", redirect_url=" + _redirect_url + "\n" +
            "  ]");
  }
}
