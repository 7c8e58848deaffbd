package fenvalio.elementpool;

/**
 * This interface must be implemented by all element that wish to be
 * managed by the PoolManager class. It provides the services needed
 * by the PoolManager class.
 */
public interface PoolElement extends Cloneable {

	/**
	 * Clears all the internal state information of the instance.
	 */
	public void clearInternalState();


	/**
	 * Returns a copy of this object. The cloned object must have
	 * each attribute of the original.
	 */
	public Object clone();


	/**
	 * Obtains the index of the location of this PoolElement in the
	 * PoolManager.
	 */
	public int getPoolIndex();


	/**
	 * Sets/Update the index of the location of this PoolElement in
	 * the PoolManager.
	 */
	public void setPoolIndex(int index);


} // end PoolElement interface
