package fenvalio;

/**
 * This class contains the keys of the Credentials of the getEntitlement call of
 * EntitlementService, which are known by the FenvaLio<br>
 *
 * @version 1.2.1.1
 */

public class CredentialKeys
{
   private final String CredentialKeys_java_sourceCodeID = "$Id: @(#)88  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/CredentialKeys.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:32 $";
   /**
    * Holds only constants; the private constructor keeps the class from being instantiated.
    */
   private CredentialKeys() { }

   /**
    * These are the keys of the credential Object of the getEntitlement call
    * followed by explanations:
   */

   /**
    * azn_cred_version: string or long (only string is used)
    * A String with the version number is expected (for instance "Version: 2.0").<P>
    */
   public static final String CRED_VERSION_KEY = "AZN_CRED_VERSION";
   /**
    * Every key comes as an upper-case and a lowercase string. Map lookups are case sensitive, so
    * both spellings of a pair must be changed together or one of them stops matching.
    */
   public static final String CRED_VERSION_KEY_LC =
      "azn_cred_version";

   /**
    * azn_cred_mech_id: string (optional, UUID)
    * Identifies the authentication mechanism.
   */
   public static final String CRED_MECH_ID_KEY = "AZN_CRED_MECH_ID";
   public static final String CRED_MECH_ID_KEY_LC =
      "azn_cred_mech_id";

   /**
   * azn_cred_principal_uuid: String (optional)
   * String denoting the unique identifier of a subject (ie. the
   * unique users id). Only required if the calling subject doesn't claim to be
   * unauthenticated.
   */
   public static final String CRED_PRINCIPAL_UUID_KEY = "AZN_CRED_PRINCIPAL_UUID";
   /**
    * May be left out only by a subject claiming to be unauthenticated; see
    * FenvaLio.UNAUTHENTICATED_UUID.
    */
   public static final String CRED_PRINCIPAL_UUID_KEY_LC =
      "azn_cred_principal_uuid";

   /**
   * azn_cred_principal_name: String (optional)
   * The user's common name.
   */
   public static final String CRED_PRINCIPAL_NAME_KEY = "AZN_CRED_PRINCIPAL_NAME";
   public static final String CRED_PRINCIPAL_NAME_KEY_LC =
      "azn_cred_principal_name";

    /**
    * azn_cred_group_uuids: String(s) (optional)
    * A list of uuids of all the groups that the user belongs to.
    */
   public static final String CRED_GROUP_UUIDS_KEY = "AZN_CRED_GROUP_UUIDS";
   public static final String CRED_GROUP_UUIDS_KEY_LC =
      "azn_cred_group_uuids";

    /**
   * azn_cred_group_names: String(s) (optional)
   * A list of names of all the groups that the user belongs to.
   */
   public static final String CRED_GROUP_NAMES_KEY = "AZN_CRED_GROUP_NAMES";
   public static final String CRED_GROUP_NAMES_KEY_LC =
      "azn_cred_group_names";

   /**
    * azn_cred_ldap_dn: String (optional)
    * The LDAP distinguished name.
    */
   public static final String CRED_LDAP_DN_KEY = "AZN_CRED_LDAP_DN";
   public static final String CRED_LDAP_DN_KEY_LC =
      "azn_cred_ldap_dn";


   /**
    * azn_cred_uraf_name: String (optional)
    * The URAF registry name of the security object. The String must consist
    * of the local host name followed by a slash followed by the user's id.
    */
   public static final String CRED_URAF_NAME_KEY = "AZN_CRED_URAF_NAME";
   /**
    * Example: local host "hostA" and user id "user1" give "hostA/user1".
    */
   public static final String CRED_URAF_NAME_KEY_LC =
      "azn_cred_uraf_name";


   /**
    * azn_cred_user_info: String (optional)
    * Free format information describing the user
    */
   public static final String CRED_USER_INFO_KEY = "AZN_CRED_USER_INFO";
   public static final String CRED_USER_INFO_KEY_LC =
      "azn_cred_user_info";

   /**
    * azn_cred_auth_method: String (optional, identifier)
    * Free format string that identifies the origin or type of the credentials(ie. "DCE")
    */
   public static final String CRED_AUTH_METHOD_KEY = "AZN_CRED_AUTH_METHOD";
   public static final String CRED_AUTH_METHOD_KEY_LC =
      "azn_cred_auth_method";


   /**
   * azn_cred_authmech_info: String (optional)
   * Free format information describing the particulars of an authentication
   * mechanism.
   */
   public static final String CRED_AUTHMECH_INFO_KEY = "AZN_CRED_AUTHMECH_INFO";
   public static final String CRED_AUTHMECH_INFO_KEY_LC =
      "azn_cred_authmech_info";


    /**
   * azn_cred_ip_address: String (optional)
   * The IP address of the earth station the subject used to access the system.
   */
   public static final String CRED_BROWSER_URL_KEY = "AZN_CRED_IP_ADDRESS";
   /**
    * Credential maps are looked up by the string AZN_CRED_IP_ADDRESS, whatever the constant is
    * called. Renaming the constant leaves stored credentials unaffected; changing the string does
    * not.
    */
   public static final String CRED_BROWSER_URL_KEY_LC =
      "azn_cred_ip_address";

    /**
    * azn_cred_browser_info: String (optional)
    * The browser the subject used to access the system (encoded as "vendor version")
    */
   public static final String CRED_BROWSER_INFO_KEY = "AZN_CRED_BROWSER_INFO";
   public static final String CRED_BROWSER_INFO_KEY_LC =
      "azn_cred_browser_info";


   /**
    * azn_cred_email_address: String (optional)
    * The E-Mail address of the user
   */
   public static final String CRED_EMAIL_ADDRESS_KEY = "AZN_CRED_EMAIL_ADDRESS";
   public static final String CRED_EMAIL_ADDRESS_KEY_LC =
      "azn_cred_email_address";


}
