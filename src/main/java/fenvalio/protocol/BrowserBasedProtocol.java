package fenvalio.protocol;

import fenvalio.client.factory.BrowserBasedClientFactory;
import fenvalio.client.factory.ProtocolSpecificClientFactory;

/**
 * The BrowserBasedProtocol abstract class specialize the abstract
 * AMWebARSProtocol class creating a root for all protocol whose
 * clients are based on a Web Browser.
 */
public abstract class BrowserBasedProtocol extends AMWebARSProtocol {

	// ------------------------- class variable ---------------------------

	private final String BrowserBasedProtocol_java_sourceCodeID = "$Id: @(#)40  1.3.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/protocol/BrowserBasedProtocol.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:53 $";

	// ------------------------- constructors -----------------------------

	/**
	 * Constructor that calls its superclass constructor.
	 */
	BrowserBasedProtocol(String protocol_id) {
		// Package-private, like the superclass constructor.
		super(protocol_id);
	} // end constructor BrowserBasedProtocol



	// ------------------------- public methods ---------------------------

	public ProtocolSpecificClientFactory getPreferedFactory() {
		// Returns whatever BrowserBasedClientFactory.getInstance supplies. Subclasses that need
		// another factory must override this.
		return BrowserBasedClientFactory.getInstance();
	} // end getPreferedFactory



} // end BrowserBasedProtocol abstract class
