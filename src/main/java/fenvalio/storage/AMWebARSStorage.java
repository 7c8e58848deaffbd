package fenvalio.storage;

import fenvalio.Subject;
import fenvalio.container.AMWebARSContainer;
import fenvalio.container.ContainerTypeID;

import java.util.HashMap;
import java.util.Iterator;

/* ************************************************************************
 * AMWebARSStorage
 * *****************************************************************************
 * Container represents the temporary storage for the different
 * AMWebARSContainer objects.
 *
 ***************************************************************************/
public class AMWebARSStorage {
    
    private final String AMWebARSStorage_java_sourceCodeID = "$Id: @(#)52  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/storage/AMWebARSStorage.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:58 $";
    
    
    /**
     * Initial size of the shared buffer used for generating the keys.
     *
     */
    private static final int KEY_BUFFER_LENGTH = 512;
    private static final String KEY_DELIMETER = "::";
    private static final boolean DEBUG = false;
        
    
    /**
     * There is one lazily created instance. The constructor is protected, so callers go through
     * getInstance.
     */
    private static AMWebARSStorage _instance = null;
    
    /**
     * Member variable to the contained Containers.
     * The key is the subject's UUID + KEY_DELIMETER + the extended
     * container_type_id, so that both together create a unique key
     *
     */
    private HashMap _containers;
    /**
     * This buffer is static, so every instance shares it. generateKey locks it while reusing it
     * and returns a fresh String, so a key it has returned does not change on later calls.
     */
    private static final StringBuffer _key_buffer =
                                        new StringBuffer(KEY_BUFFER_LENGTH);
    
    /**
     * Constructor
     **/
    protected AMWebARSStorage()
    {
        _key_buffer.ensureCapacity(KEY_BUFFER_LENGTH);
        _containers = new HashMap();
    }//AMWebARSStorage
    
    public static synchronized AMWebARSStorage getInstance()
    {
        if (_instance == null)
        {
            _instance = new AMWebARSStorage();
        }
        return _instance;
    }//getInstance
    
    /**
     * Use getInstance() to retrieve the storage
     *
     */
    protected Object clone() throws CloneNotSupportedException
    {
        throw new CloneNotSupportedException();
    }//clone
    
    
    /**
     * Retrieve the container with the given container_type_id for the given
     * subject from the AMWebARSStorage or returns null if the container is not
     * in or is not valid.
     **/
    public AMWebARSContainer getContainer(final String container_type_id,
                                          final Subject subject)
    {
        // These preconditions match the ones in generateKey. The message names this method, so the
        // caller can be found.
        if (container_type_id == null)
            throw new NullPointerException("The container_type_id given as parameter to the "
                                            + "getContainer method was null.");

        if (subject == null || subject.getUUID() == null)
            throw new NullPointerException("The subject given as parameter to the "
                                            + "getContainer method or its UUID were null.");

        // A container that has expired is removed on this lookup, and null is returned as if it
        // were absent.
        return checkTimeout(generateKey(container_type_id, subject));
    }//getContainer
        


    /**
     * Adds the given container to the storage if it is still valid. The container
     * needs to know the subject for whom it is valid and the concrete container_type_id
     **/
    public void addContainer(final AMWebARSContainer container)
    {
        if (container == null)
            throw new java.lang.NullPointerException("The container given as parameter "
                                            + "to addContainer is null");

        
        // A container that has already expired when added is silently ignored. A valid one
        // replaces any container stored under the same subject and type ID.
        if (container.isValidAt(System.currentTimeMillis()))
        {
            final String key = generateKey(container.getContainerTypeID(),
                                           container.getSubject());
            synchronized(_containers)
            {
                _containers.put(key, container);
            }
        }
    }//addContainer
    
    
    /**
     * Returns true in case the the given user already has the given container
     * or false otherwise
     **/
    public boolean containsContainer(final String container_type_id,
                                     final Subject subject)
    {
        if (container_type_id == null)
            throw new NullPointerException("The container_type_id given as parameter to the "
                                            + "containsContainer method was null.");

        if (subject == null || subject.getUUID() == null)
            throw new NullPointerException("The subject given as parameter to the "
                                            + "containsContainer method or its UUID were null.");

        // This check can remove an expired container as a side effect.
        return checkTimeout(generateKey(container_type_id, subject)) != null;
    }//containsContainer
    
    
    public AMWebARSContainer removeContainer(final String container_type_id,
                                             final Subject subject)
    {
        if (container_type_id == null)
            throw new NullPointerException("The container_type_id given as parameter to the "
                                            + "removeContainer method was null.");

        if (subject == null || subject.getUUID() == null)
            throw new NullPointerException("The subject given as parameter to the "
                                            + "removeContainer method or its UUID were null.");

        final String key = generateKey(container_type_id, subject);
        // Expired entries are discarded first, so removing an expired container returns null
        // rather than the stale object.
        checkTimeout(key);
        synchronized(_containers)
        {
            return (AMWebARSContainer) _containers.remove(key);
        }
    }//removeContainer
    
    
    /**
     * This methods checks whether there is a container with the given
     * container_type_id for the subject whithin the storage. If it is, it is
     * checked whether the container has timed out; a timed out container is
     * removed from the storage.
     *
     * Returns true in case the container is present and still valid or false otherwise.
     **/
    public boolean checkTimeout(final String container_type_id,
                                final Subject subject)
    {
        if (container_type_id == null)
            throw new NullPointerException("The container_type_id given as parameter to the "
                                            + "checkTimeout method was null.");

        if (subject == null || subject.getUUID() == null)
            throw new NullPointerException("The subject given as parameter to the "
                                            + "checkTimeout method or its UUID were null.");

        // This call also removes an expired container, so it is not read-only.
        return checkTimeout(generateKey(container_type_id, subject)) != null;
    }//checkTimeout
    
    
    private AMWebARSContainer checkTimeout(final String key)
    {
        if (key == null)
            throw new NullPointerException("The key given to the checkTimeout "
                                            + "method was null.");

        AMWebARSContainer result = null;
        synchronized (_containers)
        {
            result = (AMWebARSContainer) _containers.get(key);
        }
        
        if (result != null)
        {
            // Validity is judged by the container itself against the current clock.
            if (!result.isValidAt(System.currentTimeMillis()))
            {
                synchronized (_containers)
                {
                    _containers.remove(key);
                }
                result = null;
            }//if timed out - remove
        }//if container found
        return result;
    }//checkTimeout
    
    /**
     * Remove all invalid containers, return true when the storage is empty,
     * otherwise false.
     **/
    public boolean isEmpty()
    {
        // The purge runs first, so expired containers are not counted.
        cleanStorage();
        synchronized(_containers)
        {
            return _containers.isEmpty();
        }
    }//isEmpty
    
    
    /**
     * Remove all invalid containers from the storage and return the current
     * number of containers inside the storage.
     **/
    public int size()
    {
        // The purge runs first, so only containers still valid now are counted.
        cleanStorage();
        synchronized(_containers)
        {
            return _containers.size();
        }
    }//size
    
    /**
     * Clear the complete storage
     *
     */
    public void clear()
    {
        synchronized(_containers)
        {
            _containers.clear();
        }
    }//clear
    
    
    /**
     * Remove all containers that are not valid at the current time.
     **/
    public void cleanStorage()
    {
        cleanStorage(System.currentTimeMillis());
    }//cleanStorage
    
    
    /**
     * Remove all containers that are not valid at the given time.
     **/
    public void cleanStorage(final long current_time)
    {
        // The current time is fixed once by the caller, so all containers are judged against the
        // same instant.
        AMWebARSContainer connection = null;
        synchronized(_containers)
        {
            for (Iterator container_iterator = _containers.values().iterator();
                          container_iterator.hasNext();)
            {
                connection = (AMWebARSContainer) container_iterator.next();
                
                if (!connection.isValidAt(current_time))
                {
                    // Removal goes through the iterator, so the loop's own deletions do not
                    // invalidate it.
                    container_iterator.remove();
                }//if the container is not valid any more
            }//for the containers
        }
    }//cleanStorage
    

    /**
     * Override toString
     **/
    public String toString()
    {
        return (new StringBuffer("AMWebARSStorage\n  [")).append("containers=")
                .append(_containers).append("\n  ]").toString();

    }//toString
    
    
    /**
     * Override equals
     **/
    public boolean equals(final Object object)
    {
        if (this == object)
            return true;
        
        if (object == null)
           return false;
        
        if (getClass() != object.getClass())
           return false;
        
        final AMWebARSStorage other = (AMWebARSStorage) object;
        // Two storages are equal when they hold equal key-to-container mappings.
        return _containers.equals(other._containers);
    }//equals
    
    
    /**
     * Builds the key "UUID::extendedTypeID", for example "u1" and type X give "u1::X". Every add
     * and lookup must go through this method so their keys match.
     */
    private String generateKey(final String container_type_id, final Subject subject)
    {
        if (container_type_id == null)
            throw new NullPointerException("The container_type_id given as parameter to the "
                                            + "generateKey method was null.");

        if (subject == null || subject.getUUID() == null)
            throw new NullPointerException("The subject given as parameter to the "
                                            + "generateKey method or its UUID were null.");

        // The key uses the namespace-extended type ID, not the raw argument.
        final String extended_container_type_id = ContainerTypeID
                                           .extendByNamespace(container_type_id);
        
        synchronized(_key_buffer)
        {
            // Clears the previous key before building the new one.
            _key_buffer.delete(0, _key_buffer.length());
            _key_buffer.append(subject.getUUID());
            _key_buffer.append(KEY_DELIMETER);
            _key_buffer.append(extended_container_type_id);
            return _key_buffer.toString();
        }
    }//generateKey
}//class AMWebARSStorage
