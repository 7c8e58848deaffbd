/*
 * Checks, under a German default locale, that container type ids, time intervals and containers
 * built twice from the same values are equal and hash alike, so a HashSet finds them. It also
 * checks that an interval read back from its own XML form equals the original. The @BeforeClass
 * hook saves the JVM's default locale and the @AfterClass hook puts it back, so only this class
 * runs under the German one. The container test first loads ContainerDescriptorTable.xml from the
 * working directory.
 */
package fenvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import fenvalio.container.AMWebARSContainer;
import fenvalio.container.ContainerDescriptorTable;
import fenvalio.container.ContainerTypeID;

import java.io.FileInputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Type ids, intervals and containers as the entitlement model uses them, on a JVM whose default
 * locale is not English. Runs in conf/.
 */
public class EntitlementModelTest
{
    /**
     * Holds the locale that was in force before this class ran, so that restoreDefaultLocale can
     * reinstate it.
     */
    private static Locale _default_locale;

    @BeforeClass
    public static void germanDefaultLocale()
    {
        _default_locale = Locale.getDefault();
        Locale.setDefault(Locale.GERMANY);
    }

    @AfterClass
    public static void restoreDefaultLocale()
    {
        Locale.setDefault(_default_locale);
    }

    @Test
    public void equalObjectsAreFoundInAHashSet() throws Exception
    {
        ContainerDescriptorTable.getInstance().load(new FileInputStream("ContainerDescriptorTable.xml"));
        String id = FenvaLioImplementationTest.ADDRESS_ID;
        HashSet set = new HashSet(Arrays.asList(new Object[] {
            new ContainerTypeID(id), new TimeInterval(1000L, 2000L), new AMWebARSContainer(id)}));

        assertTrue(set.contains(new ContainerTypeID(id)));
        assertTrue(set.contains(new TimeInterval(1000L, 2000L)));
        assertTrue(set.contains(new AMWebARSContainer(id)));
    }

    @Test
    public void intervalWrittenAsXmlReadsBack() throws Exception
    {
        // The interval runs from 0 to 86400000 ms, which is one day.
        TimeInterval interval = new TimeInterval(0L, 86400000L);
        assertEquals(interval, new TimeInterval(interval.toXML()));
    }
}
