package fenvalio.support;

import fenvalio.configuration.Configuration;

import com.ibm.logging.AnyMaskFilter;
import com.ibm.logging.ErrorHandler;
import com.ibm.logging.FileHandler;
import com.ibm.logging.Handler;
import com.ibm.logging.Logger;
import com.ibm.logging.LoggerCfg;
import com.ibm.logging.MaskFilter;
import com.ibm.logging.TraceLogger;

/* ************************************************************************
 * LoggingManager
 * *****************************************************************************
 * The LoggingManager represents the logging mechanism for the
 * fenvalio. The loggers only write to their handlers if
 * they are enabled within the configuration file (overriding the default values).
 * Using the mask filters, it is possible to log only logs of a specific log level.
 ***************************************************************************/
public class LoggingManager {
    
    private final String LoggingManager_java_sourceCodeID = "$Id: @(#)12  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/support/LoggingManager.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:40 $";
    
    /**
     * These filters are static and shared. The constructor adds one or both of them to the stderr
     * handler, depending on configuration.
     */
    private static final MaskFilter EX_FILTER =
                      new AnyMaskFilter("Exception filter",
                                        "Matches any exception logs",
                                        4L);

    private static final MaskFilter FATAL_FILTER =
                      new AnyMaskFilter("Fatal error filter",
                                        "Matches any fatal logs",
                                        8L);

    /**
     * Singleton instance
     *
     */
    private static LoggingManager _instance = null;
    
    /**
     * There are three loggers, all with the respective file handlers:
     * - Exception Logger for all exceptions (and fatals and errors of the different
     *   client and protocols including the fenvalio itself)
     * - Metering Logger for all retrieved containers
     * - Trace Logger for the program trace
     *
     */
    private Logger _exception_logger           = null;
    private Logger _metering_logger            = null;
    private TraceLogger _trace_logger          = null;
    
    /**
     * For any logs, to StdErr or to real files, there are the respective
     * handlers. The names of the logfiles can be set in the
     * configuration.
     *
     */
    private FileHandler _exception_file_handler  = null;
    private FileHandler _metering_file_handler   = null;
    private FileHandler _trace_file_handler      = null;
    private ErrorHandler _error_handler          = null;


    
    /**
     * Constructor
     **/
    protected LoggingManager()
    {
        /**
         * Set the details of the logger like name and description
         *
         */
        _exception_logger = new Logger("Exception Logger",
                     "Logs all exceptions and errors of the FenvaLio "
                     + "itself and its clients and protocols.");

        _metering_logger = new Logger("Metering Logger",
                     "Logs all containers requested from the different "
                     + "providers and the cost of the retrievals.");
        
        _trace_logger = new TraceLogger("Trace Logger",
                     "Logs the program flow for debugging purposes.");

       
        
        /**
         * Initialize the different file handlers (file names may be set within
         * the configuration)
         *
         */
        _exception_file_handler = new FileHandler("Exception Log File Handler",
                    "Handles the file witch contains the exceptions of the "
                    + "FenvaLio.",
                    Configuration.getInstance().getProperty("exception_logfile_filename",
                                                            "msg__amwebars_exceptions.log"));
        
        _metering_file_handler = new FileHandler("Metering Log File Handler",
                    " Handles the logfile containing the "
                    + "metering information.",
                    Configuration.getInstance().getProperty("metering_logfile_filename",
                                                            "msg__amwebars_metering.log"));
        
        _trace_file_handler = new FileHandler("TraceLog File Handler",
                              "Handles the file  that contains the program "
                              + "trace.",
                              Configuration.getInstance().getProperty("trace_logfile_filename",
                                                                      "trace__amwebars_trace.log"));


        _error_handler = new ErrorHandler("Error Handler", "Manages the output to StdErr.");
        
        
        /**
         * Add the file handler correspondingly to the logger levels and 
         * set the logging accordingly.
         *
         */
        if (Configuration.getInstance().isPropertyTrue("exception_logging", true) == true)
        {
            _exception_logger.addHandler(_exception_file_handler);
            _exception_logger.setLogging(true);
        }//if exception_logging are requested
        else
        {
            _exception_logger.setLogging(false);
        }
        
        if (Configuration.getInstance().isPropertyTrue("metering_logging", true) == true)
        {
            _metering_logger.addHandler(_metering_file_handler);
            _metering_logger.setLogging(true);
        }//if messages are requested
        else
        {
            _metering_logger.setLogging(false);
        }

        if (Configuration.getInstance().isPropertyTrue("trace_logging", false) == true)
        {
            _trace_logger.addHandler(_trace_file_handler);
            _trace_logger.setLogging(true);
        }//if trace are logged
        else
        {
            _trace_logger.setLogging(false);
        }

        // Both stderr options use the same ErrorHandler on the exception logger. Each enabled
        // option adds its own filter to that handler, so the filters accumulate.
        if (Configuration.getInstance().isPropertyTrue("use_stderr_for_exceptions",
                                                       false) == true)
        {
            _error_handler.addFilter(EX_FILTER);
            _exception_logger.addHandler(_error_handler);

        }

        if (Configuration.getInstance().isPropertyTrue("use_stderr_for_fatal",
                                                       true) == true)
        {
            _error_handler.addFilter(FATAL_FILTER);
            _exception_logger.addHandler(_error_handler);
        }
    }//LoggingManager
    
    
    /**
     * Singleton instance of the given Class
     **/
    public static synchronized LoggingManager getInstance()
    {
        // The first call builds the loggers from the configuration present at that moment. Later
        // configuration changes do not affect them.
        if (_instance == null)
        {
            _instance = new LoggingManager();
        }
        return _instance;
    }//getInstance
    
    
    /**
     * Use singleton
     *
     */
    protected Object clone() throws CloneNotSupportedException
    {
        throw new CloneNotSupportedException();
    }
    
    
    /**
     * Returns the Logger that is responsible for logging the
     * exceptions and errors of the FenvaLio itself and its
     * clients and protocols.
     **/
    public Logger getExceptionLogger()
    {
        return _exception_logger;
    }//getExceptionLogger
    
    /**
     * Returns the Logger that is responsible for logging the
     * metering information regarding the requested containers into a
     * separate logfile.
     **/
    public Logger getMeteringLogger()
    {
        return _metering_logger;
    }//getMeteringLogger
    
    
    /**
     * Returns the TraceLogger that can be used to log the tracing information
     * of the FenvaLio.
     **/
    public TraceLogger getTraceLogger()
    {
        return _trace_logger;
    }//getTraceLogger
    
    
    
    /**
     * Returns true in case the Trace gate is in non-silent mode, false otherwise
     * or when not initialized in general
     **/
    public static boolean isTraceLogging()
    {
        // Reads the isLogging field of the Gate directly, without calling a method.
        return _instance != null && _instance._trace_logger  != null ?
               _instance._trace_logger.isLogging : false;
    }//isTraceLogging
    
    
    /**
     * Returns true in case the Exception gate is in non-silent mode, false otherwise
     * or when not initialized in general
     **/
    public static boolean isExceptionLogging()
    {
        return _instance != null && _instance._exception_logger  != null ?
               _instance._exception_logger.isLogging : false;
    }//isExceptionLogging
    
    
    /**
     * Returns true in case the Metering gate is in non-silent mode, false otherwise
     * or when not initialized in general
     **/
    public static boolean isMeteringLogging()
    {
        return _instance != null && _instance._metering_logger  != null ?
               _instance._metering_logger.isLogging : false;

    }//isMeteringLogging
    
    /**
     * Stops all four handlers, including those never attached to a logger.
     */
    public void stopLogging()
    {
        _error_handler.stop();
        _exception_file_handler.stop();
        _metering_file_handler.stop();
        _trace_file_handler.stop();
    }//stopLogging
    
    
    /**
     * Handlers are also stopped when this object is finalized.
     */
    public void finalize() throws Throwable
    {
        stopLogging();
        super.finalize();
    }//finalize
}//class LoggingManager
