/*
 * Deploys conf/deploy.wsdd in an AxisServer inside the test's JVM and calls it over
 * LocalTransport, which exercises SOAP serialization of the lower-case bean classes without a
 * network. call registers the four beans under urn:fenvalio on each new Call and casts the reply
 * to attrlisterr. The first test runs initialize, getentitlements and shutdown in that order. The
 * second converts a result map directly, showing that a map the bean can't represent becomes
 * AZN_S_FAILURE with no attributes.
 */
package fenvalio.webserviceadapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fenvalio.ErrorCodes;
import fenvalio.FenvaLioImplementationTest;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.xml.namespace.QName;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.configuration.FileProvider;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.server.AxisServer;
import org.apache.axis.transport.local.LocalTransport;
import org.junit.Test;

/**
 * conf/deploy.wsdd deployed in an in-process Axis server, called over the local transport.
 * Runs in conf/.
 */
public class WebServiceTest
{
    private static final String NAMESPACE = "urn:fenvalio";

    /**
     * Each test instance gets its own server, and FileProvider reads deploy.wsdd from the working
     * directory, which is why the tests run in conf/.
     */
    private final LocalTransport _transport = new LocalTransport(new AxisServer(new FileProvider("deploy.wsdd")));

    private attrlisterr call(String operation, Object[] arguments) throws Exception
    {
        Call call = (Call) new Service().createCall();
        // The local transport dispatches to the deployed service named FenvaLio; no endpoint URL
        // is involved.
        _transport.setRemoteService("FenvaLio");
        call.setTransport(_transport);
        call.setOperationName(operation);
        Class[] beans = {attrlist.class, attrlisterr.class, namepair.class, list.class};
        for (int i = 0; i < beans.length; i++)
        {
            QName type = new QName(NAMESPACE, beans[i].getName().substring(beans[i].getName().lastIndexOf('.') + 1));
            call.registerTypeMapping(beans[i], type, BeanSerializerFactory.class, BeanDeserializerFactory.class);
        }
        return (attrlisterr) call.invoke(arguments);
    }

    private static namepair pair(String name, String value)
    {
        return new namepair(name, new list(Arrays.asList(new String[] {value})));
    }

    @Test
    public void lowerCaseAttributesReachTheServiceAndErrorsComeBack() throws Exception
    {
        assertEquals(0, call("initialize", new Object[] {new list(Arrays.asList(new String[] {"amwebars.conf"})), new attrlist()}).errorcode);

        attrlist credential = new attrlist();
        credential.setItem(new namepair[] {pair("azn_cred_principal_uuid", "test_uuid2"),
            pair("azn_cred_principal_name", "Test User 2"), pair("azn_cred_browser_info", "Test Browser")});
        attrlist app_context = new attrlist();
        app_context.setItem(new namepair[] {new namepair("azn_perminfo_rules_adi_request", new list(Arrays.asList(
            new String[] {FenvaLioImplementationTest.CREDIT_ID, "no_such_id"})))});
        attrlisterr result = call("getentitlements", new Object[] {credential, "FenvaLio", app_context});

        // Error code 31 comes back with a text naming no_such_id, while the one valid id is still
        // delivered as the only attribute, 3000 EUR for test_uuid2.
        assertEquals(31, result.errorcode);
        assertTrue(result.errortext.indexOf("aren't valid: [no_such_id]") != -1);
        assertEquals(1, result.attrlist.item.length);
        assertEquals(FenvaLioImplementationTest.CREDIT_ID, result.attrlist.item[0].name);
        assertEquals("<credit_line>3000 EUR</credit_line>", result.attrlist.item[0].list.item[0]);

        assertEquals(0, call("shutdown", new Object[] {new list(), new attrlist()}).errorcode);
    }

    @Test
    public void resultThatCannotBeConvertedIsAFailure()
    {
        Map result = new HashMap();
        // A map holding only the error code, as a list with the string "31", can't be converted.
        // The constructor then reports AZN_S_FAILURE instead of 31 and an empty attribute list.
        result.put("azn_ent_svc_err_error_code", Arrays.asList(new String[] {"31"}));
        attrlisterr converted = new attrlisterr(result);
        assertEquals(ErrorCodes.AZN_S_FAILURE.intValue(), converted.errorcode);
        assertEquals(0, converted.attrlist.item.length);
    }
}
