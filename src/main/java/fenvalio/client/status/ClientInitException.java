package fenvalio.client.status;

import fenvalio.protocol.status.ProtocolInitException;
import fenvalio.protocol.status.ProtocolInitStatus;

/**
 * RCSID = $Id: @(#)72  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/client/status/ClientInitException.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:24 $
 *
 * Extension of ClientInitStatus for exceptions encountered during the
 * initialization procedures
 */
public class ClientInitException extends ClientInitStatus {

  private final String ClientInitException_java_sourceCodeID =
    "$Id: @(#)72  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/amw" +
    "ebarsentitlementservice/client/status/ClientInitException.ja" +
    "va, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:24 $";

  /**
   * If the exception has been throw outside of the ProtocolSpecificClient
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
  public ClientInitException () {
  };

  /**
   * Creates the object setting the protocol status.
   * The status is protocol specific, therefore this method should be overridden
   * to do something relevant.
   *
   * @param status The status sent back by the protocol.
   */
  public ClientInitException (ProtocolInitStatus status) {
    // Wraps a plain protocol status, and the caught exception stays null.
    super(status);

    // Overloads are chosen by the declared type of the argument, so a ProtocolInitException held
    // in a ProtocolInitStatus variable lands here and gets false.
    _exception_catched_by_protocol = false;
  }

  /**
   * Creates the object setting the protocol status from a ProtocolInitException
   * throw by the protocol underlying the client.
   *
   * @param protocol_exception The exception throw by the protocol being used by
   *                           the client.
   */
  public ClientInitException (ProtocolInitException protocol_exception) {
    // ProtocolInitException is accepted by the ProtocolInitStatus constructor, so the exception
    // itself becomes the stored protocol status.
    super(protocol_exception);

    // True exactly for the constructors whose first parameter is a ProtocolInitException.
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
  public ClientInitException (ProtocolInitStatus status, Exception exception) {
    super(status);
    // Stored as given and may be null.
    _exception_catched = exception;

    _exception_catched_by_protocol = false;
  }

  /**
   * Creates the object setting the protocol status from a ProtocolInitException
   * throw by the protocol underlying the client.
   *
   * @param protocol_exception The exception throw by the protocol being used by
   *                           the client.
   * @param exception The exception by the client while performing.
   */
  public ClientInitException (ProtocolInitException protocol_exception,
                              Exception exception)
  {
    super(protocol_exception);
    _exception_catched = exception;

    _exception_catched_by_protocol = true;
  }

  /**
   * Return the field _exception_catched of this instance.
   *
   * @return       the Exception already caught by the client code
   */
  public Exception getExceptionCatched () {
    // Null unless a two-argument constructor or the setter supplied one.
    return _exception_catched;
  }

  /**
   * Return the field _exception_catched_by_protocol of this instance.
   *
   * @return       flag to determine provenance of the Exception.
   */
  public boolean isExceptionCatchedByProtocol () {
    // False after the default constructor, as Java initializes it.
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
    // A null status or exception prints as "null". The provenance flag is not included.
    return ("ClientInitException\n" +
            "  [ protocol_status="+ _protocol_status +
            ", exception=" + _exception_catched + "\n" +
            "  ]");
  }
}
