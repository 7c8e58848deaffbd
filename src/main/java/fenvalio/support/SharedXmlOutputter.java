/*
 * Serializes JDOM documents and elements to streams or strings through one process-wide instance.
 * Depending on the constructor, calls either lock a single shared XMLOutputter or borrow a
 * PoolableXmlOutputter from a PoolManager and hand it back afterwards. Each pooled element carries
 * its own XMLOutputter. Both getInstance methods build the pooled variant, and only on the first
 * call; later calls return that instance until destroy clears it. Every constructor sets exactly
 * one of _outputter and _outputter_pool, matching _use_outputter_pool, which picks each call's
 * branch.
 */
package fenvalio.support;

import fenvalio.elementpool.PoolManager;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

/* ************************************************************************
 * SharedXmlOutputter
 * *****************************************************************************
 * This class represents the shared version of the org.jdom XMLOutputter
 * object. It either uses a single synchronized XMLOutputter or a pool
 * of PoolableXmlOutputter objects.
 ***************************************************************************/

public class SharedXmlOutputter {
    
    
    private final String SharedXmlOutputter_java_sourceCodeID = "$Id: @(#)15  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/support/SharedXmlOutputter.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:42 $";
    
    
    /**
     * Initial size of the StringWriter buffers used for the
     * outputString method. Improves the performance by
     * reducing extension methods.
     **/
    private static final int INITIAL_STRING_BUFFER_SIZE = 4096;
                               
    
    /**
     * Selects the traditional outputString() implementation.
     *
     */
    private static final boolean USE_TRAD_STRING_OUTPUT = true;
    
    
    
    /**
     * Created on the first getInstance call and set back to null by destroy, after which the next
     * getInstance builds a new one, possibly with other settings.
     */
    private static SharedXmlOutputter _instance = null;
    
    /** 
     * This outputter writes a jdom.Element/Document as XML when no
     * outputter pool is used.
     **/
    private final XMLOutputter _outputter;
    
    
    /**
     * Maintains the StringWriter used for the XmlOutputter.
     */
    private final StringWriter _string_writer;
    
    
    /**
     * Define whether an XmlOutputter pool will be used
     *
     */
    private final boolean _use_outputter_pool;
    
    
    /**
     * Pool of PoolableXmlOutputter objects, used when _use_outputter_pool is set.
     **/
    private final PoolManager _outputter_pool;
    
    
    /**
     * Constructors
     */
    protected SharedXmlOutputter()
    {
        // The no-argument and indentation-only constructors never pool, so every call on such an
        // instance goes through the synchronized _outputter.
        _use_outputter_pool = false;
        _outputter = new XMLOutputter();
        _string_writer = new StringWriter(INITIAL_STRING_BUFFER_SIZE);
        _outputter_pool = null;
    }//SharedXmlOutputter
    
    protected SharedXmlOutputter(final boolean use_outputter_pool)
    {
        _use_outputter_pool = use_outputter_pool;
        
        // create a StringWriter for internal string retrieval
        _string_writer = new StringWriter(INITIAL_STRING_BUFFER_SIZE);
        
        // use or don't
        if (_use_outputter_pool)
        {
            // PoolableXmlOutputter.clone() builds a new outputter with the same indent and newline
            // settings, so copies made from this element format alike.
            _outputter_pool = new PoolManager(20, new PoolableXmlOutputter(), true);
            // Left null because the flag routes every call to the pool branch, which never reads
            // this field.
            _outputter = null;
        }
        else
        {
            _outputter_pool = null;
            _outputter = new XMLOutputter();
        }
    }//SharedXmlOutputter
    
    
    protected SharedXmlOutputter(final String intend, final boolean new_line)
    {
        _use_outputter_pool = false;
        _outputter = new XMLOutputter(intend, new_line);
        _string_writer = new StringWriter(INITIAL_STRING_BUFFER_SIZE);
        _outputter_pool = null;
    }//SharedXmlOutputter
    
    
    protected SharedXmlOutputter(final boolean use_outputter_pool,
                                 final String intend,
                                 final boolean new_line)
    {
        _use_outputter_pool = use_outputter_pool;
        _string_writer = new StringWriter(INITIAL_STRING_BUFFER_SIZE);
        
        if (_use_outputter_pool)
        {
            // The indent and newline settings go into the pooled element, so pooled output is
            // formatted the same as the unpooled branch with the same arguments.
            _outputter_pool = new PoolManager(20, new PoolableXmlOutputter(intend, new_line), true);
            _outputter = null;
        }
        else
        {
            _outputter_pool = null;
            _outputter = new XMLOutputter(intend, new_line);
        }
    }//SharedXmlOutputter
    
    
    public static synchronized SharedXmlOutputter getInstance()
    {
        if (_instance == null)
        {
            // The default instance always pools; the single-outputter constructors are not reached
            // through getInstance.
            _instance = new SharedXmlOutputter(true);
        }
        return _instance;
    }//getInstance
    
    
    public static synchronized SharedXmlOutputter getInstance(final String intend, final boolean new_line)
    {
        if (_instance == null)
        {
            // If an instance already exists, intend and new_line are ignored. Formatting is
            // therefore fixed by whichever getInstance call ran first since start or the last
            // destroy.
            _instance = new SharedXmlOutputter(true, intend, new_line);
        }
        return _instance;
    }//getInstance
    
    
    protected Object clone() throws CloneNotSupportedException
    {
        throw new CloneNotSupportedException();
    }//clone
    
    public void output(final Document jdom_document, final OutputStream output_stream)
                  throws IOException
    {
        // The flag is final, so each instance always takes the same branch for every call.
        if (_use_outputter_pool)
        {
            final PoolableXmlOutputter pool_element =
                    (PoolableXmlOutputter) _outputter_pool.getElement();

            try
            {
                pool_element.output(jdom_document, output_stream);
            }
            finally
            {
                // Returning in finally puts the element back even when writing to the stream
                // throws IOException, so a failed write does not keep it out of the pool.
                _outputter_pool.returnElement(pool_element);
            }
        }
        else
        {
            // All callers of an unpooled instance share one XMLOutputter, so this lock makes their
            // serializations run one at a time.
            synchronized(_outputter)
            {
                _outputter.output(jdom_document, output_stream);
            }
        }
    }//output
    
    public void output(final Element jdom_element, final OutputStream output_stream)
                  throws IOException
    {
        if (_use_outputter_pool)
        {
            final PoolableXmlOutputter pool_element =
                    (PoolableXmlOutputter) _outputter_pool.getElement();

            try
            {
                pool_element.output(jdom_element, output_stream);
            }
            finally
            {
                // Same return-in-finally rule as the document overload, covering a failed element
                // write.
                _outputter_pool.returnElement(pool_element);
            }
        }
        else
        {
            synchronized(_outputter)
            {
                _outputter.output(jdom_element, output_stream);
            }
        }
    }//output
    
    
    public String outputString(final Document jdom_document)
    {
        if (_use_outputter_pool)
        {
            final PoolableXmlOutputter pool_element =
                    (PoolableXmlOutputter) _outputter_pool.getElement();

            // The string is fully built before the element goes back, so another borrower never
            // gets the element while this formatting is still running.
            final String result = pool_element.outputString(jdom_document);
            _outputter_pool.returnElement(pool_element);
            return result;
        }
        else
        {
            synchronized(_outputter)
            {
                return _outputter.outputString(jdom_document);
            }
        }
    }//outputString
    
    public String outputString(final Element jdom_element)
    {
        if (_use_outputter_pool)
        {
            final PoolableXmlOutputter pool_element =
                    (PoolableXmlOutputter) _outputter_pool.getElement();
            final String result = pool_element.outputString(jdom_element);
            _outputter_pool.returnElement(pool_element);
            return result;
        }
        else
        {
            synchronized(_outputter)
            {
                return _outputter.outputString(jdom_element);
            }
        }
    }//outputString
    
    /**
     * Only drops the static reference; callers still holding the old instance keep using it, and
     * its pool is not handed back here.
     */
    public static void destroy()
    {
        _instance = null;
    }//destroy
}//class SharedXmlOutputter
