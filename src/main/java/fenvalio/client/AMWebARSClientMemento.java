package fenvalio.client;

    /**
     * AMWebARSClientMemento is a general interface that is used in conjunction
     * with the Memento design pattern for the AMWebARSClient classes.
     * 
     * This interface does not specify any methods; the methods will be specified
     * in the implementing classes.
     */
    
public interface AMWebARSClientMemento 
{
}
