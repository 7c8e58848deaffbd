package fenvalio.client.status;

import fenvalio.protocol.status.ProtocolShutdownStatus;

/**
 * RCSID = $Id: @(#)74  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/client/status/ClientShutdownStatus.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:26 $
 *
 * Extension of ClientStatus for statuses returned by clients shutdowns procedures
 */
public class ClientShutdownStatus extends ClientStatus {

  private final String ClientShutdownStatus_java_sourceCodeID =
    "$Id: @(#)74  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/amw" +
    "ebarsentitlementservice/client/status/ClientShutdownStatus.j" +
    "ava, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:26 $";

  /**
   * Default instantiation, does not establish any valued field.
   */
  public ClientShutdownStatus () {
  }

  /**
   * Creates the object setting the protocol status.
   * The status is protocol specific, therefore this method should be overridden
   * to do something relevant.
   *
   * @param status The status sent back by the protocol.
   */
  public ClientShutdownStatus (ProtocolShutdownStatus status) {
    // Keeps the reference as given. A null status is accepted and later read back as null.
    _protocol_status = status;
  }

  /**
   * Set the object to internal field for field: _protocol_status.
   *
   * @param status    the object to set for the field _protocol_status
   */
  public void setProtocolStatus ( ProtocolShutdownStatus status ) {
    // Takes only ProtocolShutdownStatus, so through this class the stored status stays a shutdown
    // status, although the inherited field accepts any ProtocolStatus.
    _protocol_status = status;
  }

  /**
   * Override of toString() method.
   *
   * @return          the string formatted as a multi-line blocks containing
   *                  all internal fields.
   */
  public String toString () {
    return ("ClientShutdownStatus\n" +
            "  [ protocol_status="+ _protocol_status +
            "\n  ]");
  }
}
