package fenvalio.client.status;

import fenvalio.protocol.status.ProtocolShutdownStatus;

/**
 * RCSID = $Id: @(#)73  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/client/status/ClientShutdownSuccess.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:25 $
 *
 * Extension of ClientShutdownStatus for successful statuses returned by clients
 * shutdowns procedures
 */
public class ClientShutdownSuccess extends ClientShutdownStatus {

  private final String ClientShutdownSuccess_java_sourceCodeID =
    "$Id: @(#)73  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/amw" +
    "ebarsentitlementservice/client/status/ClientShutdownSuccess." +
    "java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:25 $";

  /**
   * Default instantiation, does not establish any valued field.
   */
  public ClientShutdownSuccess () {
  };

  /**
   * Creates the object setting the protocol status.
   * The status is protocol specific, therefore this method should be overridden
   * to do something relevant.
   *
   * @param status The status sent back by the protocol.
   */
  public ClientShutdownSuccess (ProtocolShutdownStatus status) {
    // Adds nothing to ClientShutdownStatus. The subclass type alone tells success apart from
    // ClientShutdownException.
    super(status);
  }

  /**
   * Override of toString() method.
   *
   * @return          the string formatted as a multi-line blocks containing
   *                  all internal fields.
   */
  public String toString () {
    // Same fields as the parent; only the header line differs.
    return ("ClientShutdownSuccess\n" +
            "  [ protocol_status="+ _protocol_status +
            "\n  ]");
  }
}
