package fenvalio.elementpool;

import fenvalio.support.LoggingManager;


import java.util.NoSuchElementException;

/**
 * The PoolManager class manages a pool of reusable instances. This
 * is a generic implementation of the pool pattern.
 *
 * The PoolManager creates an initial pool of clones of the
 * given element. Each element must implement the
 * elementpool.PoolElement interface in order to be
 * managed by the PoolManager. This class must be instantiated for
 * each object type that a pool is desired.
 *
 * To get the pool to create new elements when no more are
 * available (first come first serve), the optional parameter
 * growable in any of the constructors must be set to "true". If it
 * is "false" and no `free' elements are available the getElement
 * method will throw an exception.
 *
 * A reasonable usage example is the following:
 *
 *   1. PooledObject obj = (PooledObject)obj_pool.getElement();
 *   2. (...) Operations on the pooled object.
 *   3. obj_pool.returnElement(obj);
 *
 * The pool checks the returned element to see if it was obtained
 * from the pool.
 *
 * The capacity of the pool can be defined using the constructor
 * taking an int parameter; otherwise the Pool is filled with 20
 * elements by default.
 */
public class PoolManager {

	private final String PoolManager_java_sourceCodeID = "$Id: @(#)46  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/elementpool/PoolManager.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:56 $";

	/**
	 * Defines the default capacity of the pool.
	 */
	public static final int DEFAULT_CAPACITY = 20;

	/**
	 * Constants defining that the boolean parameter to the
	 * growable allows an growth of the pool capacity by the sum
 	 * growth.
	 */
	public static final boolean LINEAR_GROWTH = true;

	/**
	 * Defines the number of additional elements in case of LINEAR_GROWTH.
	 */
	public static final int LINEAR_GROWTH_BY = 10;

	/**
	 * By convention the elements marked as true in this array
	 * were obtained from the pool, and in the other cases were
	 * returned to it.
	 */
	private boolean _in_use[];

	/**
	 * An array containing all the managed instances.
	 */
	private PoolElement _pool[];

	/**
	 * keeps track of free elements on each reallocation.
	 */
	private int _elements_free;

	/**
	 * An instance of the PoolElement given as prototype that will be
	 * managed with this PoolManager.
	 */
	private final PoolElement _element_prototype;

	/**
	 * If it is true, it is possible insert new elements inside the
	 * pool.
	 */
	private final boolean _growable;


	/**
	 * Creates a new pool with the DEFAULT_CAPACITY.
	 *
	 * @param element The "prototype" of the managed elements.
	 */
	public PoolManager(PoolElement element) {
		// Capacity 20 here, and the next constructor makes the pool growable.
		this(DEFAULT_CAPACITY, element);
	}


	/**
	 * Creates a new Pool with a capacity provided by the
	 * capacity parameter.
	 * @param capacity The initial capacity of the pool.
	 * @param element The "prototype" of the managed elements.
	 */
	public PoolManager(int capacity, PoolElement element) {
		// LINEAR_GROWTH is true, so both shorter constructors build growable pools.
		this(capacity, element, LINEAR_GROWTH);
	}


	/**
	 * Constructor that allow the complete description of the
	 * PoolManager.
	 * @param capacity The initial capacity of the pool
	 * @param element The "prototype" of the managed elements.
	 * @param in_linear_growth_mode true if the pool may grow when
	 * no unused element is left
	 */
	public PoolManager(int capacity, PoolElement element,
			boolean in_linear_growth_mode) {

		// A negative capacity throws NegativeArraySizeException here. Zero is allowed: a growable
		// pool then grows to 10 on the first getElement.
		_in_use = new boolean[capacity];
		_pool = new PoolElement[capacity];
		_elements_free = capacity;
		_element_prototype = element;
		_growable = in_linear_growth_mode;

		PoolElement pool_element;
		// Each slot holds its own clone, never the prototype itself, and records its slot so that
		// returnElement can find it without a search.
		for(int i = 0; i < capacity; i++) {
			_in_use[i] = false;
			pool_element = (PoolElement)element.clone();
			_pool[i] = pool_element;
			pool_element.setPoolIndex(i);
		} // end for

	} // end Constructor PoolManager


	// ------------------------- public methods ---------------------------


	/**
	 * Returns an Element of the pool. When there are no more free
	 * elements and the pool is growable, the pool is grown by
	 * LINEAR_GROWTH_BY elements.
	 *
	 * The elements are treated as free only after they are
	 * explicity returned.
	 *
	 * The clearInternalState() is not called on the returned
	 * element.
	 *
	 * If there are no more free elements on a not-growable pool an
	 * exception will be thrown.
	 */
	public synchronized PoolElement getElement() {

		// Only a non-growable pool fails early. A growable one goes on to scan and grows if every
		// slot is in use.
		if(!_growable) {
			if(isEmpty())
				throw new NoSuchElementException("The PoolManager isn't growable and doesn't contains any unused element");
		} // end if(!_growable)

		// First fit: the lowest free slot is reused first. isEmpty is reentrant under this same
		// lock.
		for(int i = 0; i < _pool.length; i++) {
			if(!_in_use[i]) {
				_in_use[i] = true;
				_elements_free--;
				return _pool[i];
			} // end if
		} // end for

		// There isn't any unused element inside the pool: grow the
		// capacity of the pool by the sum growth;
		final int new_size = _pool.length + LINEAR_GROWTH_BY;


		// Example: a full pool of 20 grows to 30, slot 20 is handed out and _elements_free becomes
		// 9. The pool never shrinks.
		if(LoggingManager.isTraceLogging()) {
			LoggingManager.getInstance().getTraceLogger().text(130992L, this,
				"getElement",
				"Pool for class: " +
				_element_prototype.getClass().getName() +
				"  pool growth:  old= " + _pool.length +
				"  new=" + new_size);
		} // end if(LoggingManager.isTraceLogging())


		// Existing elements and their flags keep their slots, so indices held by outstanding
		// elements stay valid.
		boolean old_in_use[] = _in_use;
		_in_use = new boolean[new_size];
		System.arraycopy(old_in_use, 0, _in_use, 0, old_in_use.length); // copy
		PoolElement[] old_pool = _pool;
		_pool = new PoolElement[new_size];
		System.arraycopy(old_pool, 0, _pool, 0, old_pool.length);
		PoolElement el;

		// Clones made here get no setPoolIndex call. When the stored index does not match,
		// returnElement falls back to a search and then records the real slot.
		for(int i=old_pool.length; i < _pool.length; i++) {
			el = (PoolElement) _element_prototype.clone();
			_pool[i] = el;
			_in_use[i] = false;
		} // end for

		// 'free' counts only the newly elements, not
		// the returned ones.
		_elements_free = _pool.length - old_pool.length;

		if(_in_use[old_pool.length]) {
			// this is impossible
			throw new NoSuchElementException("A new allocated element isn't unused.");
		} else {
			_in_use[old_pool.length] = true;
			_elements_free--;
			return _pool[old_pool.length];
		} // end

	} // end method getElement


	/**
	 * Makes `stop' using an element from the pool, returning it to
	 * to the pool as `free'. This will make it possible for the
	 * pool to use the element.
	 */
	public synchronized void returnElement(PoolElement element) {

		// Returns go through identity checks, so the caller must hand back the very instance it
		// obtained.
		if(element == null) {
			throw new NullPointerException("The element given as parameter to the returnElement method is null.");
		} // end if

		// the caller must be able to get the actual pool index
		final int pool_index = element.getPoolIndex();

		// a simpler checking
		if(element == _pool[pool_index]) {
			// Returning an element twice throws, which keeps _elements_free from counting a slot
			// twice.
			if(_in_use[pool_index]) {
				_in_use[pool_index] = false;
				_elements_free++;
				// State is cleared on return, not on getElement, so a borrowed element carries
				// whatever was cleared last.
				_pool[pool_index].clearInternalState();
				return;
			} else {
				throw new RuntimeException("PoolElement "+ element.toString() + " is marked as not in use.");
			} // end if else
		} // end if(element == _pool[pool_index])


		// The pool index of the element is not its location:
		// search the whole pool and update the index.
		for(int i = 0; i < _pool.length; i++) {
			// Identity comparison: an equal but distinct object is not accepted.
			if(element == _pool[i]) {
				if(_in_use[i]) {
					_in_use[i] = false;
					_elements_free++;
					_pool[i].clearInternalState();
					_pool[i].setPoolIndex(i);
					return;
				} else {
					throw new RuntimeException("PoolElement "+ element.toString() + " is marked as not in use.");
				} // end else
			} // end if
		} // end for

		// The element was't obtained from the pool.
		if(LoggingManager.isExceptionLogging()) {
			LoggingManager.getInstance().getExceptionLogger().text(4L,
					this, "returnElement", "The Element " + element.toString() + "wasn't obtained from the Pool.");
		} // end if

		// Thrown for any element that is not one of this pool's instances.
		throw new NoSuchElementException("The Element " + element + "wasn't obtained from the Pool.");

	} // end returnElement



	/**
	 * Returns the number of unused elements left in the pool.
	 */
	public synchronized int size() {
		return _elements_free;
	} // end size


	/**
	 * Returns true if there are no more unused elements in the pool.
	 */
	public synchronized boolean isEmpty() {
		return (_elements_free == 0);
	} // end is Empty



	/**
	 * Returns the actual capacity of the Pool.
	 * @return int capacity of the Pool.
	 */
	public synchronized int capacity() {
		return _pool.length;
	} // end capacity


} // end PoolManager class
