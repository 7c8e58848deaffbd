package fenvalio.client.factory;

import fenvalio.client.AMWebARSClient;

/**
 * RCSID = $Id: @(#)80  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/client/factory/ProtocolSpecificClientFactory.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:28 $
 *
 * This is the interface that generic protocol specific client factories
 * must have in order to be selectable as preferred factories for protocols.
 */
public abstract class ProtocolSpecificClientFactory {

  /**
   * Implementations pair the two methods: a client obtained from one factory's generate goes back
   * through that same factory's returnClient. generate may return null, as
   * BrowserBasedClientFactory always does, so callers must check.
   */
  private final String ProtocolSpecificClientFactory_java_sourceCodeID =
    "$Id: @(#)80  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/amw" +
    "ebarsentitlementservice/client/factory/ProtocolSpecificClien" +
    "tFactory.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:1" +
    "0:28 $";

  /**
   * Creates a client that uses the given protocol and provider.
   *
   * @param protocol_id         The ID of the protocol the client wants to use
   * @param provider_id         The ID of the ARS the client wants to use
   * @return AMWebARSClient     The Client instance that was created by the
   *                            factory according to input parameters
   * @exception CloneNotSupportedException Exception thrown because cloning is
   *            not supported
   */
  public abstract AMWebARSClient generate ( String protocol_id,
                                   String provider_id )
  throws CloneNotSupportedException;

  /**
   * Users can use this method to give back an AMWebARSClient previously
   * allocated. The return can only succeed if allocated by the very own
   * method inside the factory that was invoked.
   *
   * @param client the AMWebARSClient to be reinserted in the pool
   */
  public abstract void returnClient ( AMWebARSClient client );
}
