package fenvalio.client.status;

import fenvalio.protocol.status.ProtocolInitStatus;

/**
 * RCSID = $Id: @(#)71  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/client/status/ClientInitStatus.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:24 $
 *
 * Extension of ClientStatus for statuses returned by clients initialization
 * procedures
 */
public class ClientInitStatus extends ClientStatus {

  private final String ClientInitStatus_java_sourceCodeID =
    "$Id: @(#)71  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/amw" +
    "ebarsentitlementservice/client/status/ClientInitStatus.java, " +
    "pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:24 $";

  /**
   * Default instantiation, does not establish any valued field.
   */
  public ClientInitStatus () {
  }

  /**
   * Creates the object setting the protocol status.
   * The status is protocol specific, therefore this method should be overridden
   * to do something relevant.
   *
   * @param status The status sent back by the protocol.
   */
  public ClientInitStatus (ProtocolInitStatus status) {
    // Keeps the reference as given. A null status is accepted, and getProtocolStatus then returns
    // null.
    _protocol_status = status;
  }

  /**
   * Set the object to internal field for field: _protocol_status.
   *
   * @param status    the object to set for the field _protocol_status
   */
  public void setProtocolStatus ( ProtocolInitStatus status ) {
    // Takes only ProtocolInitStatus, so through this class the stored status stays an init status,
    // although the inherited field accepts any ProtocolStatus.
    _protocol_status = status;
  }

  /**
   * Override of toString() method.
   *
   * @return          the string formatted as a multi-line blocks containing
   *                  all internal fields.
   */
  public String toString () {
    return ("ClientInitStatus\n" + "  [ protocol_status="+ _protocol_status +
            "\n" + "  ]");
  }
}
