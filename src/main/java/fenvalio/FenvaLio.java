package fenvalio;

import java.util.Map;

/**
 * The interface to the FenvaLio<br>
 *
 * @see fenvalio.CredentialKeys
 * @see fenvalio.AppContextKeys
 */
public interface FenvaLio
{
   /**
    * Reserved uuid for a subject that claims to be unauthenticated; per CredentialKeys, only such
    * a subject may leave out CRED_PRINCIPAL_UUID_KEY. No real user's uuid may equal this string,
    * or that user could not be told apart from an unauthenticated caller. It is a compile-time
    * String constant, so classes that read it hold a copy of the value and must be recompiled if
    * it changes.
    */
   public static final String UNAUTHENTICATED_UUID = "unauthenticated";
      /**
   * This method returns the retrieved containers to the caller. If one of the
   * requested container descriptors can't get theirs container retrieved, a AMServiceException
   * is thrown. If all were successful, a map of the retrieved containers is returned. It has
   * the following key->value mapping structure:
   * <P> (AMKeys.AM_ENT_SVC_RESPONSE_KEY, containers_map)
   * <BR>     - containers_map is a map containing a key->value mapping with each element being an
   * <BR>       retrieved container. The key is a String with its container_type_id and the value is
   * <BR>       an Object array, which contains the Object that represents the container content and
   * <BR>       the protocol_id the container was retrieved.
   * <P> (AMKeys.AM_ENT_SVC_UUID_KEY, uuid)
   * <BR>     - specifies the uuid that belongs to this call
   * <P> (AMKeys.AM_ENT_SVC_CALL_HDL_KEY, call_hdl)
   * <BR>     - specifies the call handle for this call. This key is present if
   *            and only if the value of AMKeys.AM_ENT_SVC_UUID_KEY doesn't
   *            represent a real user (but only the FenvaLio).
   * @param cred the map, which represents the credential that holds informations about
   *             the client who owns the calling process
   * @param ent_svc_hdl the entitlement service handle returned by the initialize() method
   *                    that has to be used to identify the service
   * @param app_context a map that supports application dependent control features
   * @return a map that has the structure as above
   * @throws AMServiceException might be thrown if the service can't supply the requested entitlements
   * @see fenvalio.CredentialKeys
   * @see fenvalio.AppContextKeys
  */
   public Map getEntitlement(Map cred, String ent_svc_hdl, Map app_context);

   /***
   * This method is to initialize the FenvaLio
   * @param args the path to the configuration file has as first argument that path,
   *             all other parameters will be ignored
   * @param app_data this variable isn't used
   * @return a map that contains the result:
   *   key: AMKeys.AM_RC_KEY     value: String
   *   key: AMKeys.AM_REASON_KEY value: String error message
   */
   public Map initialize(String[] args, Map app_data);

   /***
   * This method is to shutdown the FenvaLio
   * @param args this variable isn't used
   * @param app_data this variable isn't used
   * @return a map that contains the result:
   *   key: AMKeys.AM_RC_KEY     value: String
   *   key: AMKeys.AM_REASON_KEY value: String error message
   */
   public Map shutdown(String[] args, Map app_data);



}
