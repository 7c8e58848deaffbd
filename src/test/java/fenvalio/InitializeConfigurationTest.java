/*
 * Checks how initialize reports configuration problems. A missing file yields
 * AZN_S_SVC_INIT_FAILED with the file's name. A descriptor table whose entry refers to an unknown
 * provider and an unknown protocol yields two errors, while the other descriptors are still
 * served. The helper shuts the static service down before each initialize, so state left by an
 * earlier test can't hide the outcome. The last test gives fromXML a table with a wrongly named
 * child element and expects MalformedInputException.
 */
package fenvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fenvalio.container.ContainerDescriptorTable;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.jdom.Document;
import org.jdom.Element;
import org.junit.Test;

import sun.io.MalformedInputException;

/**
 * initialize reads the configuration named in args[0] and drops bad descriptors. Runs in conf/.
 */
public class InitializeConfigurationTest
{
    /**
     * This is the descriptor in bad_descriptor.conf's table whose provider and protocol references
     * are both unknown.
     */
    private static final String BAD_ID = "http://www.testhost.example/:bad_references";

    private Map initialize(String config_filename)
    {
        FenvaLioImplementation service = new FenvaLioImplementation();
        // the service state is static: start from an uninitialized service
        service.shutdown(null, null);
        return service.initialize(new String[] {config_filename}, null);
    }

    @Test
    public void missingConfigurationIsNamed()
    {
        Map result = initialize("no_such.conf");
        assertEquals(ErrorCodes.AZN_S_SVC_INIT_FAILED, FenvaLioImplementationTest.errorCode(result));
        assertTrue(result.get(ErrorCodes.AZN_ENT_SVC_ERR_ERROR_LIST_STR).toString().indexOf("Filename: no_such.conf") != -1);
    }

    /**
     * bad_descriptor.conf is read in place of amwebars.conf, whose table holds no bad descriptor.
     */
    @Test
    public void descriptorWithBothReferencesUnknownIsDropped()
    {
        // The path is relative to conf/, the working directory.
        Map result = initialize("../src/test/resources/bad_descriptor.conf");
        assertEquals(ErrorCodes.AZN_S_SVC_INIT_FAILED, FenvaLioImplementationTest.errorCode(result));
        List errors = (List) result.get(ErrorCodes.AZN_ENT_SVC_ERR_ERROR_LIST_STR);
        // There are exactly two errors, one for the provider reference and one for the protocol
        // reference, both from the same descriptor.
        assertEquals(2, errors.size());
        assertTrue(errors.toString().indexOf("requested provider_id: unknown_provider") != -1);
        assertTrue(errors.toString().indexOf("requested protocol_id: unknown_protocol") != -1);

        // Although initialization reported failure, the credit container is still served for
        // test_uuid5. BAD_ID, which was dropped, is reported as invalid like any unknown id.
        result = new FenvaLioImplementation().getEntitlement(FenvaLioImplementationTest.credential("test_uuid5"), null,
            FenvaLioImplementationTest.request(new String[] {BAD_ID, FenvaLioImplementationTest.CREDIT_ID}));
        assertEquals(Collections.singletonList("<credit_line>6000 EUR</credit_line>"), result.get(FenvaLioImplementationTest.CREDIT_ID));
        assertEquals(ErrorCodes.AZN_S_INVALID_ENTITLEMENTS_HDL, FenvaLioImplementationTest.errorCode(result));
        assertTrue(result.get(ErrorCodes.AZN_ENT_SVC_ERR_ERROR_LIST_STR).toString().indexOf("aren't valid: [" + BAD_ID + "]") != -1);

        // a request after shutdown initializes again, drops the descriptor again and is served
        new FenvaLioImplementation().shutdown(null, null);
        result = new FenvaLioImplementation().getEntitlement(FenvaLioImplementationTest.credential("test_uuid5"), null,
            FenvaLioImplementationTest.request(new String[] {FenvaLioImplementationTest.CREDIT_ID}));
        assertEquals(Collections.singletonList("<credit_line>6000 EUR</credit_line>"), result.get(FenvaLioImplementationTest.CREDIT_ID));
    }

    @Test
    public void wronglyNamedDescriptorIsRefusedNamingContainerDescriptor()
    {
        // The table holds one child named Descriptor rather than ContainerDescriptor.
        Element table = new Element(ContainerDescriptorTable.DESCRIPTOR_TABLE_XML_NAME).addContent(new Element("Descriptor"));
        try
        {
            ContainerDescriptorTable.getInstance().fromXML(new Document(table));
            // This line is reached only if fromXML accepts the child, and it fails the test.
            assertTrue(false);
        }
        catch (MalformedInputException e)
        {
            // The expected text has two spaces between the two element names, as the message is
            // built.
            assertTrue(e.getMessage().indexOf("expected ContainerDescriptor  got Descriptor") != -1);
        }
    }
}
