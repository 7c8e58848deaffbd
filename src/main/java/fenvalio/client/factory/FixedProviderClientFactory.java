package fenvalio.client.factory;

import fenvalio.client.AMWebARSClient;
import fenvalio.client.FixedProviderClient;
import fenvalio.elementpool.PoolManager;
import fenvalio.protocol.ProtocolTable;
import fenvalio.provider.ProviderTable;
import fenvalio.support.LoggingManager;


/**
 * RCSID = $Id: @(#)81  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/client/factory/FixedProviderClientFactory.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:29 $
 *
 * This factory implements the creation of clients serving to only one
 * ARS instance.
 */
public class FixedProviderClientFactory extends ProtocolSpecificClientFactory {

  private final String FixedProviderClientFactory_java_sourceCodeID =
    "$Id: @(#)81  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/amw" +
    "ebarsentitlementservice/client/factory/FixedProviderClientFa" +
    "ctory.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:2" +
    "9 $";

  /**
   * The unique instance of the class
   */
  private static FixedProviderClientFactory _instance = null;

  /**
   * Our FixedProviderClient pool
   */
  private PoolManager _client_pool;

  /**
   * Protected constructor for subclasses.
   */
  protected FixedProviderClientFactory () {
    // Create our pool manager for our FixedProviderClient pool.
    _client_pool = new PoolManager( 32,
                                    new FixedProviderClient() );
  }

  /**
   * Returns the unique instance of the singleton class, creating it at the
   * first call.
   *
   * @return    The unique instance for the class
   */
  public static synchronized FixedProviderClientFactory getInstance () {
    // The first call also builds the client pool, so the pool lives exactly as long as this single
    // instance and every generate call draws from it.
    if (_instance == null) {
      _instance = new FixedProviderClientFactory();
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
   * Creates a client bound to the given protocol and provider. This method
   * checks the input parameters, takes a client from the pool and sets its
   * protocol and provider.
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

    // Check input parameters: all of them must be non-null
    if (protocol_id == null || provider_id == null) {
      // Same check as in AMWebARSClientFactory, repeated because this factory can be called
      // directly. It runs before a pool element is taken, so a call with a null ID takes nothing
      // from the pool.
      throw new NullPointerException(
                    "The protocol_id or provider_id given to the generate " +
                    "method are null. protocol_id=" + protocol_id +
                    ", provider_id=" + provider_id);
    }

    // Checked first so the trace message is only concatenated when trace logging is on.
    if (LoggingManager.isTraceLogging()) {
      LoggingManager.getInstance().getTraceLogger().entry(
                          130992L, this, "generate",
                          "Protocol: " + protocol_id + "  provider: " + provider_id );
    }

    // Ask a new FixedProviderClient from the Pool Manager
    FixedProviderClient client =
                (FixedProviderClient) _client_pool.getElement();

    // Set the provider and protocol selected by the user for this client
    client.setProtocol(ProtocolTable.getInstance().generateProtocol(protocol_id));
    // The pooled client's protocol and provider are overwritten on every call, so these two
    // settings never carry over from its previous user. A new protocol is generated per call,
    // while the provider is looked up by its ID.
    client.setProvider(ProviderTable.getInstance().getProvider(provider_id));

    // Now that the client is ready, we then return it to the user
    return (AMWebARSClient) client;
  }

  /**
   * When we create a client, we return it there. The user must call this method
   * when he has reached the end of his duty on the client to re-insert it in the
   * pool so that is ready to be re-used.
   *
   * @param client the AMWebARSClient to be reinserted in the pool
   */
  public void returnClient ( AMWebARSClient client ) {
    // No type check is made here. A client given back must have come from this factory's generate
    // and must not be used afterwards, since the pool may hand it out again.
    if (LoggingManager.isTraceLogging()) {
      LoggingManager.getInstance().getTraceLogger().entry(
                          130992L, this, "returnClient",
                          client );
    }

    // Re-insert the client inside the pool.
    _client_pool.returnElement(client);
  }
}
