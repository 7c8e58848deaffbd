package fenvalio;

/**
 * This class contains the keys of the app_context of the getEntitlement call of
 * Entitlement Service, which are known by the FenvaLio<br>
 *
 * @version 1.2.1.1
 */
public class AppContextKeys
{
   private final String AppContextKeys_java_sourceCodeID = "$Id: @(#)43  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/AppContextKeys.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:55 $";
   /**
    * Holds only constants; the private constructor keeps the class from being instantiated.
    */
   private AppContextKeys() { }

   /**
    * Container service names that were requested to return
    * Example (returning all related containers):
    * RealIpAddress, PrincipalName, ...
    */
   public static final String REQUESTED_CONTAINER_TYPE_IDS_KEY = "AZN_PERMINFO_RULES_ADI_REQUEST";
   /**
    * Lowercase spelling of the key above. Map keys are case sensitive, so a lookup must try each
    * spelling it accepts. The test runner stores a List of container_type_id strings under the
    * upper-case key.
    */
   public static final String REQUESTED_CONTAINER_TYPE_IDS_KEY_LC =
      "azn_perminfo_rules_adi_request";

   /**
    * The url that is basis of any request made by the FenvaLio.
    * This key is optional and denotes the URL of the protected server.
    */
   public static final String TARGET_URL_KEY = "AZN_DYNADI_TARGET_URL";
   public static final String TARGET_URL_KEY_LC =
      "azn_amwebars_target_url";

   /**
    * Defines which type of subject confirmation method will be used
    * to retrieve an TSI token with identity mapping. Presence of this key is optional. 
    * This key identifies three possible use cases:
    *	No key - use the requested USER-IDENTITY-TOKEN ASN.1 structure as a black box
    *	"UserName" - extract user name from the request - create a new TSI token 
    *                     using given identity information and issue a new ID token
    *	"X509Certificate" - extract user certificate from the request - create a new 
    *                   TSI token with identity mapping and issue a new ID token
    */
   public static final String TSIK_SUBJECT_CONF_METHOD_KEY = "AZN_DYNADI_TSIK_SUBJECT_CONF_METHOD";
   public static final String TSIK_SUBJECT_CONF_METHOD_KEY_LC =
      "azn_amwebars_tsik_subject_conf_method";
 
   /**
    * Defines structure of a subject confirmation data. The format depends on the
    * subject confirmation method use case (see the three above key values).
    * For "UserName" a string user name could be provided
    */
   public static final String TSIK_SUBJECT_CONF_DATA_KEY = "AZN_DYNADI_TSIK_SUBJECT_CONF_DATA";
   public static final String TSIK_SUBJECT_CONF_DATA_KEY_LC = 
         "azn_amwebars_tsik_subject_conf_data";
}
