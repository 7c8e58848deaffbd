package fenvalio.webserviceadapter;

/**
 * This is the Web Service Adapter IF for the old SecureService Interface,
 * that is used by this AM implementation for implementing the
 * JAVA CLASS Interface.
 * 
 */

public interface IServicePortType {

	/**
	 * This function initializes the AM Web SSO ESS. The Java class Interface
	 * ends eventually to this function.
	 * @param ldapservers See Java-Class, initialize function.
	 * @param envPropsList See Java-Class, initialize() function.
	 * @return svcInfo
	 */
	public attrlisterr initialize(list ldapservers, attrlist envPropsList);

	
	/**
	 * This funtion shuts down the AM Web SSO ESS, and therefore will clean up
     * all initilaized structures.
     * The Java class Interface ends eventually to this function.
     * Note: Once the service is shutdown, method invocations, use of this service,
     * will result in undefined behavior.
     * @param ldapservers See Java-Class, initialize function.
     * @param envPropsList See Java-Class, initialize() function.
     * @return svcInfo
     */
    public attrlisterr shutdown(list ldapservers, attrlist envPropsList);

    
    /**
     * This funtion does whatever is necessary to resolve the SSO authZ decission
     * and returns the result. Here all the SSO dependent code is put into
     * the appropriate plugin implementation. 
     * @param sessionTokenList The SSO TOKtoQuery
     * @param resourceName The requested resource
     * @param envPropsList See Java-Class getEntitlement() function.
     * @return entitlement See Java-Class getEntitlement() function.
     */
    public attrlisterr getentitlements(attrlist sessionTokenList, String resourceName, attrlist envPropsList);

}
