/*
 * Example SOAP client of the FenvaLio web service on Apache Axis 1.4 (see README.md).
 * Run from the project folder, with the service deployed:
 *   java -cp "target/classes:target/lib/*" examples/FenvaLioClient.java PORT
 */
import fenvalio.webserviceadapter.attrlist;
import fenvalio.webserviceadapter.attrlisterr;
import fenvalio.webserviceadapter.list;
import fenvalio.webserviceadapter.namepair;

import java.net.URL;
import java.util.Arrays;

import javax.xml.namespace.QName;

import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

public class FenvaLioClient
{
    /** the namespace of the bean mappings in conf/deploy.wsdd */
    private static final String NAMESPACE = "urn:fenvalio";

    /**
     * Calls the service's three operations in the order it needs them: initialize with the
     * configuration file name, getentitlements for one user, then shutdown. args[0] is the port,
     * so starting without an argument ends with ArrayIndexOutOfBoundsException before any call.
     */
    public static void main(String[] args) throws Exception
    {
        URL endpoint = new URL("http://localhost:" + args[0] + "/axis/services/FenvaLio");
        Service service = new Service();

        // The configuration goes over the wire as a one-item list holding the file name, and the
        // second argument is an empty attribute list.
        list configuration = new list(Arrays.asList(new String[] {"amwebars.conf"}));
        System.out.println("initialize: " + call(service, endpoint, "initialize", new Object[] {configuration, new attrlist()}));

        attrlist credential = new attrlist();
        credential.setItem(new namepair[] {
            pair("azn_cred_principal_uuid", new String[] {"test_uuid2"}),
            pair("azn_cred_principal_name", new String[] {"Test User 2"}),
            pair("azn_cred_browser_info", new String[] {"Example client"})});
        attrlist app_context = new attrlist();
        // The third id names no container, so the reply should carry an error for it next to the
        // two delivered containers, as WebServiceTest shows for an unknown id.
        app_context.setItem(new namepair[] {
            pair("azn_perminfo_rules_adi_request", new String[] {
                "http://www.testhost.example/:file_reader__test_container_adress_line",
                "http://www.testhost.example/:file_reader__test_container_credit_line",
                "no_such_container"})});
        System.out.println("getentitlements: "
            + call(service, endpoint, "getentitlements", new Object[] {credential, "FenvaLio", app_context}));

        System.out.println("shutdown: " + call(service, endpoint, "shutdown", new Object[] {new list(), new attrlist()}));
    }

    private static namepair pair(String name, String[] values)
    {
        return new namepair(name, new list(Arrays.asList(values)));
    }

    /**
     * A new Call is built for every operation, and the four bean classes are registered on it
     * before invoke, because the type mappings belong to that Call. The reply is cast to
     * attrlisterr, so any other return type fails with ClassCastException.
     */
    private static attrlisterr call(Service service, URL endpoint, String operation, Object[] arguments) throws Exception
    {
        Call call = (Call) service.createCall();
        call.setTargetEndpointAddress(endpoint);
        call.setOperationName(operation);
        Class[] beans = {attrlist.class, attrlisterr.class, namepair.class, list.class};
        for (int i = 0; i < beans.length; i++)
        {
            // The XML type name is the simple class name under NAMESPACE, so
            // fenvalio.webserviceadapter.namepair becomes {urn:fenvalio}namepair.
            QName type = new QName(NAMESPACE, beans[i].getName().substring(beans[i].getName().lastIndexOf('.') + 1));
            call.registerTypeMapping(beans[i], type, BeanSerializerFactory.class, BeanDeserializerFactory.class);
        }
        return (attrlisterr) call.invoke(arguments);
    }
}
