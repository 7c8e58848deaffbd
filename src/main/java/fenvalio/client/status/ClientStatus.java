package fenvalio.client.status;

import fenvalio.protocol.status.ProtocolStatus;

/**
 * RCSID = $Id: @(#)68  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/client/status/ClientStatus.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:22 $
 *
 * Basic class for statuses returned by clients initialization, run and
 * shutdown procedures
 */
public class ClientStatus {

  private final String ClientStatus_java_sourceCodeID =
    "$Id: @(#)68  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/amw" +
    "ebarsentitlementservice/client/status/ClientStatus.java, pdw" +
    "eb.dynadi, amweb510, 031011a 03/09/25 13:10:22 $";

  /**
   * The protocol dependent status underlying the client status. You should
   * give a look at the protocol specific status for further information.
   */
  protected ProtocolStatus _protocol_status;

  /**
   * Return the field _protocol_status of this instance.
   *
   * @return       the status of the underlying protocol
   */
  public ProtocolStatus getProtocolStatus () {
    // Null when a default constructor was used and no setter ran. The declared type is the general
    // ProtocolStatus, so code needing the specific kind must cast to the one matching this
    // object's subclass.
    return _protocol_status;
  }

  /**
   * Override of toString() method.
   *
   * @return          the string formatted as a multi-line blocks containing
   *                  all internal fields.
   */
  public String toString () {
    // A null status prints as "null".
    return ("ClientStatus\n" +
            "  [ protocol_status="+ _protocol_status +
            "\n  ]");
  }
}
