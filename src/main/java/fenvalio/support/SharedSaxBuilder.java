package fenvalio.support;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import org.jdom.Document;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * A single SAXBuilder shared by all callers. Every build locks it, so parses run one at a time.
 */
public class SharedSaxBuilder {
    
    
    private final String SharedSaxBuilder_java_sourceCodeID = "$Id: @(#)14  1.3.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/support/SharedSaxBuilder.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:41 $";
    private static final String NAMESPACE_FEATURE_NAME =
        "http://xml.org/sax/features/namespaces";
    
    
    private static SharedSaxBuilder _instance = null;
    
    // the shared SAXBuilder is used by all callers, so every build is synchronized on it
    private final SAXBuilder _builder;
    
    
    /**
     * Constructors
     *
     */
    protected SharedSaxBuilder()
    {
        _builder = new SAXBuilder();
        // do not resolve external general entities of the parsed documents
        _builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    }//SharedSaxBuilder
    
    protected SharedSaxBuilder(boolean validate)
    {
        _builder = new SAXBuilder(validate);
        // do not resolve external general entities of the parsed documents
        _builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
    }//SharedSaxBuilder
    
    
    public static synchronized SharedSaxBuilder getInstance()
    {
        if (_instance == null)
        {
            _instance = new SharedSaxBuilder();
        }//if builder not initialized
        return _instance;
    }//getInstance
    
    
    /**
     * The validate flag takes effect only if no instance exists yet. Otherwise the existing
     * builder is returned unchanged.
     */
    public static synchronized SharedSaxBuilder getInstance(boolean validate)
    {
        if (_instance == null)
        {
            _instance = new SharedSaxBuilder(validate);
        }//if builder not initialized
        return _instance;
    }//getInstance
    
    
    protected Object clone() throws CloneNotSupportedException
    {
        throw new CloneNotSupportedException();
    }//clone
    
    
    public Document build(final InputStream input_stream)
                          throws IOException, JDOMException
    {
        // Concurrent callers wait here for the shared builder.
        synchronized(_builder)
        {
            return _builder.build(input_stream);
        }
    }//build
    
    public Document build(final File file)
                         throws IOException, JDOMException
    {
        synchronized(_builder)
        {
            return _builder.build(file);
        }
    }//build
    
    public Document build(final String system_id)
                         throws IOException, JDOMException
    {
        synchronized(_builder)
        {
            return _builder.build(system_id);
        }
    }//build
    
    public Document build(final URL url)
                         throws IOException, JDOMException
    {
        synchronized(_builder)
        {
            return _builder.build(url);
        }
    }//build
    
    /**
     * Drops the singleton. The next getInstance creates a new builder, possibly with a different
     * validate setting.
     */
    public static synchronized void destroy()
    {
        _instance = null;
    }//destroy
}//class SharedSaxBuilder
