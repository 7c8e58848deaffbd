/*
 * Drives FenvaLioImplementation directly, as the authorization server calls it. credential and
 * request build the Hashtables the plug-in reads, with each value wrapped in a list, and errorCode
 * takes the first element of a result's error-code list. The tests cover explicit initialize and
 * shutdown, the errors reported for unknown ids, for a missing principal UUID and for a missing
 * request, and the line appended to the metering log for a delivered container. The service state
 * is static and a request may initialize it lazily, so a test that needs a fresh start calls
 * shutdown first.
 */
package fenvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.junit.Test;

/**
 * Start, requests, shutdown and the metering log through the plug-in as the authorization server
 * calls it. Runs in conf/.
 */
public class FenvaLioImplementationTest
{
    /**
     * Both ids exist in conf's descriptor table, and other tests in the package reuse them.
     */
    public static final String ADDRESS_ID = "http://www.testhost.example/:file_reader__test_container_adress_line";
    public static final String CREDIT_ID = "http://www.testhost.example/:file_reader__test_container_credit_line";

    /**
     * Each entry is a one-element list. The UUID picks which test user's data the containers
     * return: test_uuid3 gets 4 Test Street and 4000 EUR, and test_uuid1 gets 2 Test Street.
     */
    public static Hashtable credential(String uuid)
    {
        Hashtable credential = new Hashtable();
        credential.put(CredentialKeys.CRED_PRINCIPAL_UUID_KEY, new OneElementArrayList(uuid));
        credential.put(CredentialKeys.CRED_PRINCIPAL_NAME_KEY, new OneElementArrayList("Test User"));
        credential.put(CredentialKeys.CRED_BROWSER_INFO_KEY, new OneElementArrayList("Test Browser"));
        return credential;
    }

    /**
     * The requested ids are the only entry of the application context. An empty Hashtable instead
     * yields AZN_S_INVALID_APP_CONTEXT_HDL.
     */
    public static Hashtable request(String[] container_type_ids)
    {
        Hashtable app_context = new Hashtable();
        app_context.put(AppContextKeys.REQUESTED_CONTAINER_TYPE_IDS_KEY, new ArrayList(Arrays.asList(container_type_ids)));
        return app_context;
    }

    /**
     * Throws NullPointerException when the result holds no error code, so call it only on results
     * that are expected to fail.
     */
    public static Object errorCode(Map result)
    {
        return ((List) result.get(ErrorCodes.AZN_ENT_SVC_ERR_ERROR_CODE_STR)).get(0);
    }

    @Test
    public void initializeServesContainersAndShutdownClears()
    {
        FenvaLioImplementation service = new FenvaLioImplementation();
        // the service state is static and other tests may have initialized it lazily
        service.shutdown(null, null);
        assertTrue(service.initialize(new String[] {"amwebars.conf"}, null).isEmpty());

        // When both ids are known, both containers arrive and the result has no error list.
        Map result = service.getEntitlement(credential("test_uuid3"), null, request(new String[] {ADDRESS_ID, CREDIT_ID}));
        assertEquals(Collections.singletonList("<address_line>4 Test Street, Testtown</address_line>"), result.get(ADDRESS_ID));
        assertEquals(Collections.singletonList("<credit_line>4000 EUR</credit_line>"), result.get(CREDIT_ID));
        assertFalse(result.containsKey(ErrorCodes.AZN_ENT_SVC_ERR_ERROR_LIST_STR));

        assertTrue(service.shutdown(null, null).isEmpty());
        // The request after shutdown is still served, because getEntitlement initializes the
        // service again.
        result = service.getEntitlement(credential("test_uuid3"), null, request(new String[] {CREDIT_ID}));
        assertEquals(Collections.singletonList("<credit_line>4000 EUR</credit_line>"), result.get(CREDIT_ID));
    }

    @Test
    public void badInputAndUnknownIdsAreReportedWithTheirCodes()
    {
        FenvaLioImplementation service = new FenvaLioImplementation();
        // A mix of an unknown id and a known one is served in part: the address container is
        // returned, and no_such_id is listed under AZN_S_INVALID_ENTITLEMENTS_HDL.
        Map result = service.getEntitlement(credential("test_uuid1"), null, request(new String[] {"no_such_id", ADDRESS_ID}));
        assertEquals(ErrorCodes.AZN_S_INVALID_ENTITLEMENTS_HDL, errorCode(result));
        assertTrue(result.get(ErrorCodes.AZN_ENT_SVC_ERR_ERROR_LIST_STR).toString().indexOf("aren't valid: [no_such_id]") != -1);
        assertEquals(Collections.singletonList("<address_line>2 Test Street, Testtown</address_line>"), result.get(ADDRESS_ID));

        Hashtable without_uuid = credential("test_uuid1");
        // Removing only the UUID key makes the credential invalid even though the name and browser
        // info remain.
        without_uuid.remove(CredentialKeys.CRED_PRINCIPAL_UUID_KEY);
        result = service.getEntitlement(without_uuid, null, request(new String[] {ADDRESS_ID}));
        assertEquals(ErrorCodes.AZN_S_INVALID_CREDS_HDL, errorCode(result));
        assertTrue(result.get(ErrorCodes.AZN_ENT_SVC_ERR_ERROR_LIST_STR).toString().indexOf("Principal's UUID is null.") != -1);

        result = service.getEntitlement(credential("test_uuid1"), null, new Hashtable());
        assertEquals(ErrorCodes.AZN_S_INVALID_APP_CONTEXT_HDL, errorCode(result));
        assertTrue(result.get(ErrorCodes.AZN_ENT_SVC_ERR_ERROR_LIST_STR).toString().indexOf("app_context doesn't contain request.") != -1);
    }

    @Test
    public void deliveredContainerIsMetered() throws Exception
    {
        // The log lives in the working directory and may already hold lines from earlier runs, so
        // only the bytes appended by this request are read. For example, if the log grows from
        // 1000 to 1180 bytes, the 180 bytes from offset 1000 are read.
        File metering_log = new File("msg__amwebars_metering.log");
        long logged_before = metering_log.length();

        new FenvaLioImplementation().getEntitlement(credential("test_uuid7"), null, request(new String[] {CREDIT_ID}));

        RandomAccessFile log = new RandomAccessFile(metering_log, "r");
        byte[] added = new byte[(int) (log.length() - logged_before)];
        log.seek(logged_before);
        log.readFully(added);
        log.close();
        // The fields are separated by tabs, and the cost is written as the literal text null.
        assertTrue(new String(added).indexOf("Retrieved\tcontainer_type_id: \"" + CREDIT_ID + "\"\tprovider: \"test_provider\"\tcost: \"null\"\tuuid: \"test_uuid7\"") != -1);
    }
}
