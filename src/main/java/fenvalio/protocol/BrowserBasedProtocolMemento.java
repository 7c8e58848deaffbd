package fenvalio.protocol;

/**
 * The BrowserBasedProtocolMemento class represents the internal
 * state of a BrowserBasedProtocol type of protocol.
 */
public class BrowserBasedProtocolMemento implements AMWebARSProtocolMemento {

	// ------------------------- class variable ---------------------------

	private final String BrowserBasedProtocolMemento_java_sourceCodeID = "$Id: @(#)26  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/protocol/BrowserBasedProtocolMemento.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:46 $";

} // end BrowserBasedProtocolMemento class
