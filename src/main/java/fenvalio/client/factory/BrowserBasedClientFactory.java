package fenvalio.client.factory;

import fenvalio.client.AMWebARSClient;

/**
 * RCSID = $Id: @(#)83  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/client/factory/BrowserBasedClientFactory.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:30 $
 *
 * This class implements the client factory for clients that use the
 * browser based protocol.
 */
public class BrowserBasedClientFactory extends ProtocolSpecificClientFactory {

  private final String BrowserBasedClientFactory_java_sourceCodeID =
    "$Id: @(#)83  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/amw" +
    "ebarsentitlementservice/client/factory/BrowserBasedClientFac" +
    "tory.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:30 $";

  /**
   * The unique instance of the class
   */
  private static BrowserBasedClientFactory _instance = null;

  /**
   * Protected constructor for subclasses.
   */
  protected BrowserBasedClientFactory () {
  }

  /**
   * Returns the unique instance of the singleton class, creating it at the
   * first call.
   *
   * @return    The unique instance for the class
   */
  public static BrowserBasedClientFactory getInstance () {
    // Built on the first call and then reused. The result of generate may be null whenever the
    // preferred factory is this one, so callers going through AMWebARSClientFactory must check the
    // client before use.
    if (_instance == null) {
      // This factory holds no state, so the single instance is only needed as the factory object
      // selected for its protocol.
      _instance = new BrowserBasedClientFactory();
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
   * Creating clients for the browser based protocol is not supported, so
   * this method always returns <code>null</code>.
   *
   * @param protocol_id         The ID of the protocol the client wants to use
   * @param provider_id         The ID of the ARS the client wants to use
   * @return AMWebARSClient     Always <code>null</code>
   * @exception CloneNotSupportedException Exception thrown because cloning is
   *            not supported
   */
  public AMWebARSClient generate ( String protocol_id,
                                   String provider_id )
  throws CloneNotSupportedException
  {

    // We don't handle requests from the BrowserBased
    // protocol requesting for a Client
    return null;
  }

  /**
   * Return an already allocated client
   *
   * @param client the client to be given back
   */
  public void returnClient ( AMWebARSClient client ) {
    // Within this factory no allocation is made, so we can't handle
    // the return, as we don't know where to put it
  }
}
