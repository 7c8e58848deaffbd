/*
 * Drives TableVerifier step by step and through main, with System.out captured in a buffer so the
 * printed text can be checked. It also starts the service from a configuration that declares its
 * protocols in the general configuration. Configuration is a static singleton that each load adds
 * to, so emptyConfiguration clears it before every test. The verification steps run in order:
 * configuration, check, providers, protocols, descriptors, cross references.
 */
package fenvalio.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fenvalio.FenvaLioImplementation;
import fenvalio.FenvaLioImplementationTest;
import fenvalio.configuration.Configuration;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

/**
 * The table verifier, and protocols from the general configuration. Runs in conf/.
 */
public class TableVerifierTest
{
    /**
     * JUnit creates a new instance for each test, so each test starts with an empty buffer.
     */
    private final ByteArrayOutputStream _printed = new ByteArrayOutputStream();

    @Before
    public void emptyConfiguration()
    {
        // the configuration is a static singleton that each load adds to
        Configuration.getInstance().clear();
    }

    /**
     * System.out is redirected only while the check runs and is restored in finally. A Runnable
     * can't return a value, so callers pass results out through a one-element array.
     */
    private String printedBy(Runnable check)
    {
        PrintStream out = System.out;
        System.setOut(new PrintStream(_printed, true));
        try
        {
            check.run();
        }
        finally
        {
            System.setOut(out);
        }
        return _printed.toString();
    }

    @Test
    public void shippedConfigurationPassesAndBadReferencesAreNamed()
    {
        final TableVerifier verifier = new TableVerifier();
        assertTrue(verifier.loadConfiguration("amwebars.conf"));
        assertTrue(verifier.checkConfig());
        assertTrue(verifier.loadProviderTable("ProviderTable.xml"));
        assertTrue(verifier.initProtocolTable());
        assertTrue(verifier.loadContainerDescriptorTable("ContainerDescriptorTable.xml"));
        assertTrue(verifier.printWrongCrossReferences());

        // Loading a table with bad references still succeeds. Only the cross-reference check
        // fails, and it prints the descriptor's id and the unknown provider.
        assertTrue(verifier.loadContainerDescriptorTable("../src/test/resources/BadDescriptorTable.xml"));
        final boolean[] valid = new boolean[1];
        String printed = printedBy(new Runnable() {
            public void run()
            {
                valid[0] = verifier.printWrongCrossReferences();
            }
        });
        assertFalse(valid[0]);
        assertTrue(printed.indexOf("container_type_id : http://www.testhost.example/:bad_references, requested provider_id: unknown_provider") != -1);
    }

    @Test
    public void unknownKeyFailsTheConfigurationCheck()
    {
        // main reads the file name set here. The printed lines show the configuration check
        // failing on the unknown key while the descriptor table still loads, so main goes on after
        // a failed step.
        Configuration.getInstance().setConfigFilename("../src/test/resources/unknown_key.conf");
        String printed = printedBy(new Runnable() {
            public void run()
            {
                TableVerifier.main(new String[0]);
            }
        });
        assertTrue(printed.indexOf("The configuration key \"no_such_key\" is unknown.") != -1);
        // The step name is padded so that the status lines up in one column.
        assertTrue(printed.indexOf("check Configuration              failed") != -1);
        assertTrue(printed.indexOf("load ContainerDescriptorTable    OK") != -1);
    }

    @Test
    public void protocolsFromTheGeneralConfigurationPassAndServe()
    {
        TableVerifier verifier = new TableVerifier();
        assertTrue(verifier.loadConfiguration("../src/test/resources/general_protocols.conf"));
        assertTrue(verifier.checkConfig());

        FenvaLioImplementation service = new FenvaLioImplementation();
        // The service is static, so it is shut down before initialize reads the other
        // configuration.
        service.shutdown(null, null);
        assertTrue(service.initialize(new String[] {"../src/test/resources/general_protocols.conf"}, null).isEmpty());
        Map result = service.getEntitlement(FenvaLioImplementationTest.credential("test_uuid8"), null,
            FenvaLioImplementationTest.request(new String[] {FenvaLioImplementationTest.ADDRESS_ID}));
        // test_uuid8's address comes from the file_reader protocol as declared in the general
        // configuration.
        assertEquals(Collections.singletonList("<address_line>9 Test Street, Testtown</address_line>"),
            result.get(FenvaLioImplementationTest.ADDRESS_ID));
    }
}
