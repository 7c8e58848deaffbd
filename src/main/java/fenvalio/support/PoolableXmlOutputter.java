package fenvalio.support;

import fenvalio.elementpool.PoolElement;

import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.output.XMLOutputter;

/* ************************************************************************
 * PoolableXmlOutputter
 * *****************************************************************************
 * This class represents the poolable version of the org.jdom XMLOutputter
 * object, so that an outputter can be taken from a pool instead of sharing
 * a single XMLOutputter.
 ***************************************************************************/

public class PoolableXmlOutputter implements PoolElement
{
    /**
     * Pool element for SharedXmlOutputter. Each instance owns its own XMLOutputter, so pooled
     * users do not contend for a single outputter.
     */
    private final String PoolableXmlOutputter_java_sourceCodeID = "$Id: @(#)16  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/support/PoolableXmlOutputter.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:42 $";
    
    
    /**
     * Initial size of the StringWriter buffers used for the
     * outputString method. Improves the performance by
     * reducing expansion methods.
     **/
    private static final int INITIAL_STRING_BUFFER_SIZE = 4096;
                               
    
    /**
     * Selects the traditional outputString() implementation.
     *
     */
    private static final boolean USE_TRAD_STRING_OUTPUT = true;
    
    
     
    /** 
     * This outputter writes a jdom.Element/Document as XML.
     **/
    private final XMLOutputter _outputter;
    
    
    /**
     * Maintains the StringWriter used for the XmlOutputter.
     */
    private final StringWriter _string_writer;
    
    /**
     * The formatting arguments are kept so that clone can build an outputter with the same
     * formatting.
     */
    private final String _intend;
    private final boolean _new_line;
    
    private int _pool_index;
    
    /**
     * Constructor
     *
     */
    public PoolableXmlOutputter()
    {
        _outputter = new XMLOutputter();
        _string_writer = new StringWriter(INITIAL_STRING_BUFFER_SIZE);
        
        _intend = "";
        _new_line = false;
    }//PoolableXmlOutputter
    
    public PoolableXmlOutputter(final String intend, final boolean new_line)
    {
        // The outputter receives intend exactly as given. Only the copy kept for clone is turned
        // from null into "".
        _outputter = new XMLOutputter(intend, new_line);
        _string_writer = new StringWriter(INITIAL_STRING_BUFFER_SIZE);
        
        _intend = intend == null ? "" : intend;
        _new_line = new_line;
    }//PoolableXmlOutputter
    
    
    /**
     * Returns a new, independent outputter with the same formatting. The pool index is not copied
     * and starts at 0.
     */
    public Object clone()
    {
        return new PoolableXmlOutputter(_intend, _new_line);
    }//clone
    
    public void output(final Document jdom_document, final OutputStream output_stream)
                  throws IOException
    {
        // Calls on one instance are serialized, so it can also be used outside the pool.
        synchronized(_outputter)
        {
            _outputter.output(jdom_document, output_stream);
        }
    }//output
    
    public void output(final Element jdom_element, final OutputStream output_stream)
                  throws IOException
    {
        synchronized(_outputter)
        {
            _outputter.output(jdom_element, output_stream);
        }
    }//output
    
    public String outputString(final Document jdom_document)
    {
        synchronized(_outputter)
        {
            return _outputter.outputString(jdom_document);
        }
    }//outputString
    
    public String outputString(final Element jdom_element)
    {
        synchronized(_outputter)
        {
            return _outputter.outputString(jdom_element);
        }
    }//outputString
    
    /**
     * Empties the writer's buffer between uses and keeps its allocated capacity.
     */
    public void clearInternalState()
    {
        _string_writer.getBuffer().delete(0, _string_writer.getBuffer().length());
    }//clearInternalState
    
    /**
     * Holds the position that the pool assigned to this element.
     */
    public int getPoolIndex()
    {
        return _pool_index;
    }//getPoolIndex
    
    public void setPoolIndex(final int pool_index)
    {
        _pool_index = pool_index;
    }//setPoolIndex
}//class PoolableXmlOutputter
