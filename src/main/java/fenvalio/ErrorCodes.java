package fenvalio;

/**
 * This class contains the error codes of the getEntitlement call of the
 * FenvaLio<BR>
 * The error codes are defined as keys. The integer codes
 * are there to match the integer values of the Entitlement Service.
 * <BR> The keys to get them (error_list and error_code) are defined at last.
 *
 * @version 1.2.1.1
 */
public class ErrorCodes
{
   private final String ErrorCodes_java_sourceCodeID = "$Id: @(#)47  1.2.1.1 src/pdwebars/webapp/WEB-INF/classes/fenvalio/ErrorCodes.java, pdweb.dynadi, amweb510, 031011a 03/09/25 13:10:56 $";
   /**
    * Holds only constants; the private constructor keeps the class from being instantiated.
    */
   private ErrorCodes() { }

   /**
    * These are error class and severity codes defined by the
    * Entitlement Service
    */
   public static final String AZN_S_COMPLETE_STR = "AZN_S_COMPLETE";
  /**
   * Request successful
   */
   public static final Integer AZN_S_COMPLETE = new Integer(0);


   /**
    * The integer values must equal those of the Entitlement Service, so they cannot be renumbered.
    * Each _STR name pairs with the Integer declared below it.
    */
   public static final String AZN_S_INVALID_CREDS_HDL_STR = "AZN_S_INVALID_CREDS_HDL";
   /**
    * Each constant is a distinct object created with new Integer. Compare codes with equals(), not
    * ==, or a value such as Integer.valueOf(3) will not match.
    */
   public static final Integer AZN_S_INVALID_CREDS_HDL = new Integer(3);

   public static final String AZN_S_INVALID_APP_CONTEXT_HDL_STR = "AZN_S_INVALID_APP_CONTEXT_HDL";
   public static final Integer AZN_S_INVALID_APP_CONTEXT_HDL = new Integer(30);

   public static final String AZN_S_INVALID_ENTITLEMENTS_HDL_STR = "AZN_S_INVALID_ENTITLEMENTS_HDL";
   public static final Integer AZN_S_INVALID_ENTITLEMENTS_HDL = new Integer(31);


   public static final String AZN_S_FAILURE_STR = "AZN_S_FAILURE";
   public static final Integer AZN_S_FAILURE = new Integer(1);

   public static final String AZN_S_SVC_INIT_FAILED_STR = "AZN_S_SVC_INIT_FAILED";
   public static final Integer AZN_S_SVC_INIT_FAILED = new Integer(40);

   public static final String AZN_S_SVC_SHUTDOWN_FAILED_STR = "AZN_S_SVC_SHUTDOWN_FAILED";
   public static final Integer AZN_S_SVC_SHUTDOWN_FAILED = new Integer(41);

   /**
    * These are all keys needed by the FenvaLio. They are just
    * appended to the app_context or returned by the request as error message.
    */
   public static final String AZN_ENT_SVC_ERR_DESC_NOT_FOUND_STR =
      "azn_ent_svc_err_container_descriptors_not_found";
   public static final String AZN_ENT_SVC_ERR_CLIENT_INIT_EX_STR =
      "azn_ent_svc_err_client_init_exceptions";
   public static final String AZN_ENT_SVC_ERR_CLIENT_SHUTDOWN_EX_STR =
      "azn_ent_svc_err_client_shutdown_exceptions";
   public static final String AZN_ENT_SVC_ERR_CLIENT_RUN_EX_STR =
      "azn_ent_svc_err_client_run_exceptions";
   public static final String AZN_ENT_SVC_ERR_CLIENT_NOT_RETR_STR =
      "azn_ent_svc_err_client_container_not_retrieved";
   /**
    * Must match the value the Entitlement Service uses. It differs from every AZN_S code in this
    * class.
    */
   public static final Integer AZN_ENT_SVC_ERR_CLIENT_NOT_RETR =
      new Integer(268809138);

   /**
    * This error has only a string key, with no integer code.
    */
   public static final String AZN_ENT_SVC_ERR_SESSION_EXISTS_STR =
      "azn_ent_svc_err_session_for_uuid_already_exists";

   /**
    * The keys that are used for a error handling entry in a Error Message List
   */
   public static final String AZN_ENT_SVC_ERR_ERROR_LIST_STR =
      "azn_ent_svc_err_error_list";

   /**
    * Key of the code within an entry of the list named by AZN_ENT_SVC_ERR_ERROR_LIST_STR.
    */
   public static final String AZN_ENT_SVC_ERR_ERROR_CODE_STR =
      "azn_ent_svc_err_error_code";


}
