package fenvalio.configuration;

/**
 * This class defines all keys that are used
 * as keys in a configuration file. All external
 * entries in a configuration file should be defined
 * here.
 */
public class ConfigKeys {

	//	------------------------------------------------------------
	//	--- Constants
	//	------------------------------------------------------------
	
	private final String ConfigKeys_java_sourceCodeID = "$Id: @(#)08  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/configuration/ConfigKeys.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:39 $";

	/**
	 * The key used for storing the name of the key store
	 */
	public static final String KEY_STORE_FILENAME_KEY = "key_store_filename";

	/**
	 * The key used for storing the password of the key store.
	 */
	public static final String KEY_STORE_PASSWORD_KEY = "key_store_password";
	
	/**
	 * The key for the configuration file attribute for
	 * the name of the provider table file.
	 */
	public static final String PROVIDER_TABLE_FILENAME_CONFIG_KEY = "provider_table_filename";
		
	/**
	 * The key used for storing the name of the descriptor table file
	 */
	public static final String DESCRIPTOR_TABLE_FILENAME_CONFIG_KEY = "descriptor_table_filename";
	
	/**
	 * The key for the configuration file attribute for
	 * the name of the protocol file.
	 */
	public static final String PROTOCOL_TABLE_FILENAME_CONFIG_KEY = "protocol_table_filename";

	/**
	 * The key for the configuration file attribute that
	 * determines if the number of sessions is bound.
	 */
	public static final String BOUND_NUMBER_OF_SESSIONS_KEY = "limit_number_of_sessions";
	
	/**
	 * The key for the configuration file attribute that
	 * defines the maximum number of sessions.
	 */
	public static final String MAX_NUMBER_OF_SESSIONS_KEY = "max_number_of_sessions";

	/**
	 * The key for the configuration file attribute that
	 * determines if the number of clients per session is bound.
	 */
	public static final String BOUND_NUMBER_OF_CLIENTS_KEY = "limit_number_of_clients_per_session";

	/**
	 * The key for the configuration file attribute that
	 * defines the maximum number of clients per session.
	 */
	public static final String MAX_NUMBER_OF_CLIENTS_KEY = "max_number_of_clients_per_session";

	/**
	 * The key used to determine if a shared StringBuffer is used.
	 */
	public static final String USE_SHARED_STRING_BUFFER = "use_shared_string_buffer";

	/**
	 * Defines the key for the filename of the exception logfile attribute.
	 * If EXP_LOGGIN_ACT attribute is set to TRUE this attribute is used 
	 * to read the name of the configured logfile.
	 */

	public static final String EXP_LOGFILE_NAME_KEY = "exception_logfile_filename";

	/**
	 * Defines the key for the filename of the metering logfile  attribute.
	 * If MET_LOGGING_ACT attribute is set to TRUE this attribute is used 
	 * to read the name of the configured logfile.
	 */

	public static final String MET_LOGFILE_NAME_KEY = "metering_logfile_filename";

	/**
	 * Defines the key for the filename of the trace logfile  attribute.
	 * If TRC_LOGGING_ACT attribute is set to TRUE this attribute is used 
	 * to read the name of the configured logfile.
	 */

	public static final String TRC_LOGFILE_NAME_KEY = "trace_logfile_filename";

	/**
	 * Defines the key to turn the logging of exceptions on / off.
	 */
	public static final String EXP_LOGGING_ACT_KEY = "exception_logging";

	/**
	 * Defines the key to turn the metering on / off.
	 */
	public static final String MET_LOGGING_ACT_KEY = "metering_logging";

	/**
	 * Defines the key to turn the logging of traces on / off.
	 */
	public static final String TRC_LOGGING_ACT_KEY = "trace_logging";

	/**
     * Defines the key determinating if error messages
     * are written to stderr. 
    */
    public static final String STDERR_FATAL_ACT_KEY = "use_stderr_for_fatal";

    /**
     * Defines the key determinating if exception stack trace messages
     * are written to stderr.
     */
    public static final String STDERR_EX_ACT_KEY = "use_stderr_for_exceptions";

	/**
	 * Defines the key used to enable the detailed tracing
	 * operations in the GetEntitlementRequest class.
	 */
	public static final String VERBOSE_TRC_GET_ENTITLEMENT_KEY = "trace_verbose_get_entitlement";

	/**
	 * Defines the key used to enable the detailed tracing
	 * operations in the lock monitor.
	 */
	public static final String VERBOSE_TRC_MONITOR_LOCKS_KEY = "trace_verbose_monitor_locks";

	/**
	 * Defines the key used to set if a resource id shall be 
	 * full qualified.
	 */
	public static final String RETURN_IDS_FULL_QUALIFIED_KEY = "return_ids_full_qualified";

	/**
	 * Determines if the general configuration file shall be used to load
	 * the protocol module or a protocol module specific configuration file. 
	 */
	public static final String PROTOCOL_MODULE_LOAD_FROM_CONFIG_KEY = "protocol_module_load_from_general_config";
	
	/**
	 * The key of a configuration parameter specifying whether the protocol shall be loaded or not. 
	 */
	public static final String PROTOCOL_MODULE_LOAD_KEY = "protocol_module_load";

	/**
	 * The key of the id of the protocol module.
	 */
	public static final String PROTOCOL_MODULE_ID_KEY = "protocol_module_id";
	
	/*
	 * Verisign extension configuration entries
	 */

	public static final String V_TSIK_ASSERT_SEARCH_STRATEGY_KEY = "verisign_tsik_assertion_search";
	
    /**
     * Unlike the assertion search strategy, this entry and the next have no fallback in
     * ConfigDefaults.
     */
    public static final String V_TSIK_USE_STORAGE_KEY = "verisign_tsik_use_container_cache";
    
    /**
     * A plain Properties lookup of this key gives null when the configuration file lacks it,
     * unless the caller passes its own default.
     */
    public static final String V_TSIK_CRED_ID_NAME_KEY = "verisign_tsik_cred_id_name";

	//	------------------------------------------------------------
	//	--- Constructors
	//	------------------------------------------------------------

	private ConfigKeys() {
	}
}
