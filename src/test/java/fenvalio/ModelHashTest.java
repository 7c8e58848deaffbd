package fenvalio;

import static org.junit.Assert.assertTrue;

import fenvalio.container.AMWebARSContainer;
import fenvalio.container.ContainerDescriptorTable;
import fenvalio.container.ContainerTypeID;

import java.io.FileInputStream;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.Test;

/**
 * Equal type ids, intervals and containers are found again in hash-based collections. Runs in
 * conf/.
 */
public class ModelHashTest
{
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
}
