package fenvalio.protocol;

/**
 * The FixedProviderProtocolMemento class represents the internal
 * state of a FixedProviderProtocol type of protocol.
 *
 * This class does not provide methods to be stored persistantly
 * (toXML, fromXML).
 *
 * 
 */
public class FixedProviderProtocolMemento implements AMWebARSProtocolMemento {

	// ------------------------- class variable ---------------------------

	private final String FixedProviderProtocolMemento_java_sourceCodeID = "$Id: @(#)24  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/protocol/FixedProviderProtocolMemento.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:46 $";

} // end FixedProviderProtocolMemento class
