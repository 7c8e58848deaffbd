package fenvalio.configuration;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Properties;

/**
 * This class contains the configuration of the amwebars.
 * It extends the Properties class to define additional
 * convenience operations.
 */

public class Configuration extends Properties {

	//	------------------------------------------------------------
	//	--- Constants
	//	------------------------------------------------------------
	
	private final String Configuration_java_sourceCodeID = "$Id: @(#)09  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/configuration/Configuration.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:39 $";

	/**
	 * Defines the name of the class
	 */
	public static final String CLASS_NAME = "Configuration";

	/**
	 * These are the only spellings isPropertyTrue writes for a default. A stored value other than
	 * "true", in any case, reads as false.
	 */
	private static final String TRUE = "true";
	private static final String FALSE = "false";

	//	------------------------------------------------------------
	//	--- Variables
	//	------------------------------------------------------------

	private static Configuration _instance = null;

	/**
	 * Created on first use by loadKeyStore or getKeyStore. It also takes part in equals and
	 * toString.
	 */
	private KeyStore _key_store = null;

	private String _key_store_filename;
	
	/**
	 * Starts as amwebars.conf. This class only stores the name and never opens the file itself.
	 */
	private String _config_filename = ConfigDefaults.CONFIGURATION_FILENAME;

	//	------------------------------------------------------------
	//	--- Constructors
	//	------------------------------------------------------------

	/**
	 * Creates an instance of the configuration class.
	 * The shared instance is obtained through getInstance().
	 */
	public Configuration() {
	}

	/**
	 * Creates an instance of the configuration class with default values.
	 * The shared instance is obtained through getInstance().
	 */
	public Configuration(Properties defaults) {
		super(defaults);
	}

	//	------------------------------------------------------------
	//	--- Public Operations
	//	------------------------------------------------------------

	/**
	 * Gets the instance of the one and only configuration object. The getInstance()
	 * is used to enforce the singleton pattern of this class.
	 */
	public static Configuration getInstance() {

		// The first call creates an empty configuration with no properties loaded. Objects made
		// through the public constructors are separate and are never returned here.
		if (_instance == null) {
			_instance = new Configuration();
		}

		return _instance;
	}

	/**
	 * Loads the keystore based on the current configuration values.
	 */
	public void loadKeyStore()
		throws IOException, KeyStoreException {

		// An existing store is reused, so a repeated call reloads the same KeyStore object from
		// the file.
		if (_key_store == null) {
			_key_store = _key_store = KeyStore.getInstance(KeyStore.getDefaultType());
		}

		// File name and password come from the shared instance, not from this object. A missing
		// filename or password entry therefore throws NullPointerException, even when this
		// instance holds them.
		_key_store_filename = Configuration.getInstance().getProperty(ConfigKeys.KEY_STORE_FILENAME_KEY);

		BufferedInputStream bis =
			new BufferedInputStream(new FileInputStream(_key_store_filename));

		try {
			// Checked algorithm and certificate failures are rewrapped, so callers only deal with
			// IOException and KeyStoreException.
			_key_store.load(bis, Configuration.getInstance().getProperty(ConfigKeys.KEY_STORE_PASSWORD_KEY).toCharArray());
		} catch (NoSuchAlgorithmException nsaex) {
			throw new KeyStoreException("Configuration::loadKeyStore - NoSuchAlgorithm: " + nsaex.getMessage());
		} catch (CertificateException cex) {
			throw new KeyStoreException("Configuration::loadKeyStore - Certificate: " + cex.getMessage());
		} finally {
			bis.close();
		}
	}

	/**
	 * Gets the key store, creating and loading it on first use.
	 */
	public KeyStore getKeyStore() 
		throws IOException, KeyStoreException {

		if (_key_store == null) {
			_key_store = _key_store = KeyStore.getInstance(KeyStore.getDefaultType());
			// loadKeyStore finds the store already created and loads into it. Later calls return
			// the cached store without reading the file again.
			loadKeyStore();
		}

		return _key_store;
	}

	/**
	 * Determines if a property is set. The property
	 * is considered to be set if its value is TRUE.
	 * The key is case sensitive, the value is compared
	 * ignoring case.
	 *
	 * @return true if the value of the given property is
	 *	TRUE or if the entry is missing and the default_value
	 *	is true.
	 */
	public boolean isPropertyTrue(String key, boolean default_value) {

		// Turning default_value into "true"/"false" lets a missing key follow the default. A
		// present key always wins, so a value of "yes" gives false even with a true default.
		String val = getProperty(key, default_value ? TRUE : FALSE);

		return val.equalsIgnoreCase(TRUE);
	}

	/**
	 * Determines if two configurations have the same
	 * attributes.
	 */
	public boolean equals(Object param) {

		// self check
		if (this == param)
			return true;

		// null check

		if (param == null)
			return false;
		// check with the super method
		if (!super.equals(param))
			return false;

		// and compare the fields
		if (getClass() != param.getClass())
			return false;

		// Besides the entries compared by super.equals, only the key store is compared. The file
		// names are ignored.
		Configuration other = (Configuration) param;

		return (_key_store == null ? other._key_store == null : _key_store.equals(other._key_store));
	}

	/**
	 * Gets the configuration as string.
	 */
	public String toString() {

		String ret;

		ret = CLASS_NAME + "\n" + "  [" + super.toString() + ",\n" + "  key_store=" + _key_store + "\n" + "  ]";

		return ret;
	}
	
	public String getConfigFilename()
	{
		return _config_filename;
	}
	
	public void setConfigFilename(String config_filename)
	{
		_config_filename = config_filename; 
	}

	public String getKeyStoreFilename()
	{
		return _key_store_filename;
	}
}
