package fenvalio.configuration;

/**
 * This class contains the default values of those configuration
 * entries that are missing or improper. A missing entry in a user
 * configured file as well as invalid entries will be replaced
 * by the entries defined in this class.
 */
public class ConfigDefaults {

	//	------------------------------------------------------------
	//	--- Constants
	//	------------------------------------------------------------

	private final String ConfigDefaults_java_sourceCodeID = "$Id: @(#)10  1.3.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/configuration/ConfigDefaults.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:39 $";

    /**
     * Defines the default configuration filename.
     */
    public static final String CONFIGURATION_FILENAME = "amwebars.conf";
    
    /**
     * Default file names for the provider, descriptor and protocol tables. They apply when the
     * matching *_FILENAME_CONFIG_KEY entry from ConfigKeys is missing or improper.
     */
    public static final String PROVIDER_TABLE_FILENAME = "ProviderTable.xml";
    public static final String DESCRIPTOR_TABLE_FILENAME = "ContainerDescriptorTable.xml";
    public static final String PROTOCOL_TABLE_FILENAME = "ProtocolTable.xml";
	/**
	 * Numeric limits are kept as decimal strings, like every other default here, so a reader has
	 * to parse them before use.
	 */
	public static final String MAX_NUMBER_OF_SESSIONS = "100";
	public static final String MAX_NUMBER_OF_CLIENTS = "10";

	/**
	 * Defaults for EXP_, MET_ and TRC_LOGFILE_NAME_KEY, in that order.
	 */
	public static final String DEFAULT_EXP_LOGFILE_NAME = "msg__amwebars_exceptions.log";
	public static final String DEFAULT_MET_LOGFILE_NAME = "msg__amwebars_metering.log";
	public static final String DEFAULT_TRC_LOGFILE_NAME = "trace__amwebars_trace.log";

	/*
	 * Verisign extension configuration defaults
	 */
	public static final String V_TSIK_ASSERT_SEARCH_STRATEGY_DEFAULT = "all_exact_match";

	//	------------------------------------------------------------
	//	--- Constructors
	//	------------------------------------------------------------

	private ConfigDefaults() {
	}

}
