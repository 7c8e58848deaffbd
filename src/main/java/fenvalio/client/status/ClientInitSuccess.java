package fenvalio.client.status;

import fenvalio.protocol.status.ProtocolInitStatus;

/**
 * RCSID = $Id: @(#)70  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/client/status/ClientInitSuccess.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:23 $
 *
 * Extension of ClientInitStatus for successful statuses returned by clients
 * initialization procedures
 */
public class ClientInitSuccess extends ClientInitStatus {

  private final String ClientInitSuccess_java_sourceCodeID =
    "$Id: @(#)70  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/amw" +
    "ebarsentitlementservice/client/status/ClientInitSuccess.java" +
    ", pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:23 $";

  /**
   * Default instantiation, does not establish any valued field.
   */
  public ClientInitSuccess () {
  }

  /**
   * Creates the object setting the protocol status.
   * The status is protocol specific, therefore this method should be overridden
   * to do something relevant.
   *
   * @param status The status sent back by the protocol.
   */
  public ClientInitSuccess (ProtocolInitStatus status) {
    // Adds nothing to ClientInitStatus. The subclass type alone tells success apart from
    // ClientInitException.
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
    return ("ClientInitSuccess\n" +
            "  [ protocol_status="+ _protocol_status +
            "\n  ]");
  }
}
