package fenvalio.protocol;

import fenvalio.client.factory.FixedProviderClientFactory;
import fenvalio.client.factory.ProtocolSpecificClientFactory;
import fenvalio.protocol.status.ProtocolInitStatus;
import fenvalio.protocol.status.ProtocolInitSuccess;
import fenvalio.protocol.status.ProtocolRunStatus;
import fenvalio.protocol.status.ProtocolRunSuccess;
import fenvalio.protocol.status.ProtocolShutdownStatus;
import fenvalio.protocol.status.ProtocolShutdownSuccess;

/**
 * The FixedProviderProtocol class is a convenience subclass of the
 * AMWebARSProtocol. This is the root of all protocols whose client
 * are based on a 'neutral' paradigm of synchronous requests
 * assuming that all architectural operations are directed to a
 * fixed service provider (like a server or a database).
 *
 * This is a sort of 'Light' paradigm asking a supplier for an
 * item.
 *
 * This class provides a prefered Factory for all the subclassed
 * protocols that concretely specialize the run method of the
 * AMWebARSProtocol abstract class.
 *
 * 
 */
public abstract class FixedProviderProtocol extends AMWebARSProtocol {

	// ------------------------- class variable ---------------------------

	private final String FixedProviderProtocol_java_sourceCodeID = "$Id: @(#)38  1.5.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/protocol/FixedProviderProtocol.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:52 $";


	/**
	 * Constanst to be returned by the correct initialize
	 * implementation.
	 */
	protected static final ProtocolInitStatus PROTOCOL_INIT_SUCCESS = new ProtocolInitSuccess();

	/**
	 * Constanst to be returned by the correct shutdown
	 * implementation.
	 */
	protected static final ProtocolShutdownStatus PROTOCOL_SHUTDOWN_SUCCESS = new ProtocolShutdownSuccess();


	/**
	 * Constanst to be returned by the correct run
	 * implementation.
	 */
	protected static final ProtocolRunStatus PROTOCOL_RUN_SUCCESS = new ProtocolRunSuccess();

	// ------------------------- constructors -----------------------------

	/**
	 * Constructor that calls its superclass constructor.
	 */
	public FixedProviderProtocol(String protocol_id) {
		// Public here, unlike the package-private AMWebARSProtocol constructor, though the class
		// is still abstract.
		super(protocol_id);
	} // end constructor FixedProviderProtocol



	// ------------------- publicly overridden methods --------------------

	/**
	 * Returns a shallow copy of this instance.
	 */
	public Object clone() {
		// The superclass clone is shallow, so the copy shares the parent's client.
		return super.clone();
	} // end clone



	// ------------------------- public methods ---------------------------


	public ProtocolSpecificClientFactory getPreferedFactory() {
		// Subclasses inherit this factory unless they override the method.
		return FixedProviderClientFactory.getInstance();
	} // end getPreferedFactory


	/**
	 * No protocol state is kept: the contract allows null here, and setMemento ignores its
	 * argument.
	 */
	public AMWebARSProtocolMemento generateMemento() {
		return null;
	} // end generateMemento


	public void setMemento(AMWebARSProtocolMemento memento) {
		return;
	} // end setMemento


} // end FixedProviderProtocol class
