/*
 * Runs FenvaLioTestRunner.main with amwebars.conf while stdout and stderr go to in-memory buffers.
 * stdout must show the initialized service, the address and credit lines, and the two ids reported
 * invalid; stderr must show the timing line for 30 requests. The finally block restores both
 * streams even if main throws, so later tests print normally.
 */
package fenvalio;

import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * The test runner, started in conf/ with amwebars.conf.
 */
public class FenvaLioTestRunnerTest
{
    @Test
    public void runnerPrintsTheContainersOfTheSimulatedUsers()
    {
        PrintStream out = System.out;
        PrintStream err = System.err;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        ByteArrayOutputStream timing = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        System.setErr(new PrintStream(timing, true));
        try
        {
            FenvaLioTestRunner.main(new String[] {"amwebars.conf"});
        }
        finally
        {
            System.setOut(out);
            System.setErr(err);
        }
        String result = printed.toString();
        assertTrue(result.indexOf("FenvaLio (initialized=true)") != -1);
        assertTrue(result.indexOf("Test Street, Testtown</address_line>]") != -1);
        assertTrue(result.indexOf("EUR</credit_line>]") != -1);
        assertTrue(result.indexOf("aren't valid: [test_failure, test_failure2]") != -1);
        assertTrue(timing.toString().indexOf("Running time for 30 requests") != -1);
    }
}
