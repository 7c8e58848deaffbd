package fenvalio.protocol;

/**
 * The AMWebARSProtocolMemento interface represents a container for
 * storing and retreiving the internal state of a running protocol,
 * according to the well-known Memento pattern.
 */
public interface AMWebARSProtocolMemento {

} // end ProtocolMemento
