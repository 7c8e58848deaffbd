package fenvalio.client.factory;

import fenvalio.client.AMWebARSClient;
import fenvalio.client.FixedProviderClient;
import fenvalio.protocol.ProtocolTable;

/**
 * RCSID = $Id: @(#)82  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/client/factory/AMWebARSClientFactory.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:29 $
 *
 * This class implements the entry point to the whole entitlement service.
 * <p>
 * This class should be used by client applications to create clients that use
 * one of the possible protocols.
 * To use a specific protocol, the <code>protocol_id</code> can be set
 * accordingly, in the <code>protocol_id</code> parameter in the
 * <code>generate()</code> method. If a <code>null</code> value is given,
 * a <code>NullPointerException</code> is thrown.
 * <p>
 * Clients created using this factory will use uniquely the provider
 * identified by the <code>provider_id</code> parameter.
 *
 */
public class AMWebARSClientFactory {

  private final String AMWebARSClientFactory_java_sourceCodeID =
    "$Id: @(#)82  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/amw" +
    "ebarsentitlementservice/client/factory/AMWebARSClientFactor" +
    "y.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:29 $";

  /**
   * The unique instance of the class
   */
  private static AMWebARSClientFactory _instance = null;

  /**
   * Protected constructor for subclasses.
   */
  protected AMWebARSClientFactory () {
  }

  /**
   * Returns the unique instance of the singleton class, creating it at the
   * first call.
   *
   * @return    The unique instance for the class
   */
  public static AMWebARSClientFactory getInstance () {
    // Created on the first call only, and every later call returns that same object. The
    // constructor is protected, but this method always builds this exact class.
    if (_instance == null) {
      _instance = new AMWebARSClientFactory();
    }

    // Return the unique instance of the class
    return _instance;
  }

  /**
   * Explicitly disable cloning
   *
   * @return    A clone of the object. In our case, never returns, as we throw
   *            an exception
   * @exception CloneNotSupportedException Exception thrown because cloning is not
   *            supported
   */
  protected Object clone () throws CloneNotSupportedException {

    // Cloning is explicitly disabled
    throw new CloneNotSupportedException();
  }

  /**
   * This is the unique entry point to the entitlement service for WEB-ARS
   * clients, for the sake of initializing a client. This method performs
   * a generic input parameter check, and delegates to the protocol specific
   * client factory most suited for the selected protocol the real creation
   * of clients.
   *
   * @param protocol_id         The ID of the protocol the client wants to use
   * @param provider_id         The ID of the ARS the client wants to use
   * @return AMWebARSClient     The Client instance that was created by the
   *                            factory according to input parameters
   * @exception CloneNotSupportedException Exception thrown because cloning is
   *            not supported
   */
  public AMWebARSClient generate ( String protocol_id,
                                   String provider_id )
  throws CloneNotSupportedException
  {

    // Check input parameters.
    if (protocol_id == null || provider_id == null) {
      // Both IDs are checked before any table lookup, so a null never reaches the protocol table.
      // The message prints each value, which shows which one was null.
      throw new NullPointerException(
                    "The protocol_id or provider_id given to the generate " +
                    "method are null. protocol_id=" + protocol_id +
                    ", provider_id=" + provider_id);
    }

    // Return the preferred factory for the selected protocol
    return ProtocolTable.getInstance().getProtocolPrototype(
                              protocol_id).getPreferedFactory().generate(
                              protocol_id, provider_id);
  }

  /**
   * Return an already allocated client
   *
   * @param client the client to be given back
   */
  public void returnClient ( AMWebARSClient client ) {
    // If the client was in our FixedProviderClient pool, we put it back
    // inside
    if (client.getClass() == FixedProviderClient.class) {
      // The match is on the exact class, so a subclass of FixedProviderClient, or any other client
      // type, is dropped without being pooled. A null client throws NullPointerException from
      // getClass().
      FixedProviderClientFactory.getInstance().returnClient(client);
    }
  }
}
