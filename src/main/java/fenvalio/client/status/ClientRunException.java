package fenvalio.client.status;

import fenvalio.protocol.status.ProtocolRunException;
import fenvalio.protocol.status.ProtocolRunStatus;

import java.net.URL;

/**
 * RCSID = $Id: @(#)75  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/client/status/ClientRunException.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:26 $
 *
 * Extension of ClientRunStatus for exceptions encountered during the
 * run procedures
 */
public class ClientRunException extends ClientRunStatus {

  private final String ClientRunException_java_sourceCodeID =
    "$Id: @(#)75  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/amw" +
    "ebarsentitlementservice/client/status/ClientRunException.jav" +
    "a, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:26 $";

  /**
   * When the exception has been throw outside of the ProtocolSpecificClient
   * code, this status represents the Exception that has been catched by the
   * client. Otherwise, it's null.
   */
  private Exception _exception_catched;

  /**
   * Flag telling whether this status was built from an exception thrown by
   * the protocol.
   */
  private boolean _exception_catched_by_protocol;

  /**
   * Default instantiation, does not establish any valued field.
   */
  public ClientRunException () {
    // The same values Java would assign by default. The inherited redirect fields also stay false
    // and null.
    _exception_catched = null;
    _exception_catched_by_protocol = false;
  };

  /**
   * Creates the object setting the protocol status.
   * The status is protocol specific, therefore this method should be overridden
   * to do something relevant.
   *
   * @param status The status sent back by the protocol.
   */
  public ClientRunException (ProtocolRunStatus status) {
    // The parent copies the redirect settings out of status, so status must be non-null here or a
    // NullPointerException is thrown.
    super(status);

    // Overloads are chosen by the declared type of the argument, so a ProtocolRunException held in
    // a ProtocolRunStatus variable lands here and gets false.
    _exception_catched_by_protocol = false;
  }

  /**
   * Creates the object setting the protocol status from a ProtocolRunException
   * throw by the protocol underlying the client.
   *
   * @param protocol_exception The Exception sent back by the protocol.
   */
  public ClientRunException (ProtocolRunException protocol_exception) {
    // This resolves to the ProtocolRunStatus constructor, so the redirect settings are read from
    // the exception itself.
    super(protocol_exception);

    // True exactly for the constructors taking a ProtocolRunException.
    _exception_catched_by_protocol = true;
  }

  /**
   * Creates the object setting the protocol status.
   * The status is protocol specific, therefore this method should be overridden
   * to do something relevant.
   *
   * @param status The status sent back by the protocol.
   * @param exception The exception by the client while performing.
   */
  public ClientRunException (ProtocolRunStatus status, Exception exception) {
    super(status);
    // Stored as given and may be null.
    _exception_catched = exception;

    _exception_catched_by_protocol = false;
  }

  /**
   * Creates the object setting the protocol status from a ProtocolRunException
   * throw by the protocol underlying the client.
   *
   * @param protocol_exception The Exception sent back by the protocol.
   * @param exception The exception by the client while performing.
   */
  public ClientRunException (ProtocolRunException protocol_exception,
                             Exception exception)
  {
    super(protocol_exception);
    _exception_catched = exception;

    _exception_catched_by_protocol = true;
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
   * @param exception The exception by the client while performing.
   */
  public ClientRunException ( boolean requiring_redirect,
                              boolean redirecting_back_to_request,
                              boolean storing_containers_in_state,
                              URL redirect_url,
                              ProtocolRunStatus status,
                              Exception exception)
  {
    // Redirect settings come from the arguments, not from status. The status is only stored, so it
    // may be null and may disagree with the flags.
    super( requiring_redirect, redirecting_back_to_request,
           storing_containers_in_state, redirect_url, status );
    _exception_catched = exception;

    _exception_catched_by_protocol = false;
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
   * @param protocol_exception The Exception sent back by the protocol.
   * @param exception The exception by the client while performing.
   */
  public ClientRunException ( boolean requiring_redirect,
                              boolean redirecting_back_to_request,
                              boolean storing_containers_in_state,
                              URL redirect_url,
                              ProtocolRunException protocol_exception,
                              Exception exception )
  {
    // Same as the other six-argument form, except that the flag below is set to true.
    super( requiring_redirect, redirecting_back_to_request,
           storing_containers_in_state, redirect_url, protocol_exception );
    _exception_catched = exception;
    _exception_catched_by_protocol = true;
  }

  /**
   * Return the field _exception_catched of this instance.
   *
   * @return       the Exception already caught by the client code
   */
  public Exception getExceptionCatched () {
    // Null unless set by a constructor that takes an Exception or by the setter.
    return _exception_catched;
  }

  /**
   * Return the field _exception_catched_by_protocol of this instance.
   *
   * @return       flag to determine provenance of the Exception.
   */
  public boolean isExceptionCatchedByProtocol () {
    return _exception_catched_by_protocol;
  }

  /**
   * Set the object to internal field for field: _exception_catched.
   *
   * @param exception    the object to set for the field _exception_catched
   */
  public void setExceptionCatched ( Exception exception ) {
    _exception_catched = exception;
  }

  /**
   * Set the object to internal field for field: _exception_catched_by_protocol.
   *
   * @param catched_by_protocol flag indicating the source of the Exception
   */
  public void setExceptionCatchedByProtocol ( boolean catched_by_protocol ) {
    // Setting this by hand can make the flag disagree with the type of the stored protocol status.
    _exception_catched_by_protocol = catched_by_protocol;
  }

  /**
   * Override of toString() method.
   *
   * @return          the string formatted as a multi-line blocks containing
   *                  all internal fields.
   */
  public String toString () {
    // Lists the inherited redirect fields as well. The provenance flag is not printed.
    return ("ClientRunException\n" +
            "  [ protocol_status="+ _protocol_status +
            "\n" +
            "   requiring_redirect=" + _requiring_redirect +
            ", redirecting_back_to_request=" + _redirecting_back_to_request +
            ", soring_containers_in_state=" + _storing_containers_in_state +
            ", redirect_url=" + _redirect_url + "\n" +
            "  exception=" + _exception_catched +
            "\n  ]");
  }
}
