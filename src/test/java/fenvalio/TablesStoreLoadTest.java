/*
 * Loads the provider, container descriptor and protocol tables from conf/. For each table it keeps
 * one entry, stores the table as XML into memory, clears it, loads the bytes back, and compares
 * the size and the kept entry. The tables are singletons, so clear and load change what other
 * tests in the same JVM see; each round trip ends with the table filled again. A second test
 * checks that Java deserialization of ProviderTable returns the existing instance.
 */
package fenvalio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import fenvalio.container.AMWebARSContainerDescriptor;
import fenvalio.container.ContainerDescriptorTable;
import fenvalio.protocol.AMWebARSProtocol;
import fenvalio.protocol.ProtocolTable;
import fenvalio.provider.AMWebARSProvider;
import fenvalio.provider.ProviderTable;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.Test;

/**
 * Each table stored as XML loads back into an equal table. Runs in conf/.
 */
public class TablesStoreLoadTest
{
    @Test
    public void storedTablesLoadBackEqual() throws Exception
    {
        ProviderTable providers = ProviderTable.getInstance();
        providers.load(new FileInputStream("ProviderTable.xml"));
        ContainerDescriptorTable descriptors = ContainerDescriptorTable.getInstance();
        descriptors.load(new FileInputStream("ContainerDescriptorTable.xml"));
        ProtocolTable protocols = ProtocolTable.getInstance();
        protocols.load(new FileInputStream("ProtocolTable.xml"));

        AMWebARSProvider provider = providers.getProvider("test_provider");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        providers.store(out);
        // Clearing first proves the entries come from the stored bytes and not from the earlier
        // load. The sizes 1, 2 and 1 are the entry counts of conf's three files.
        providers.clear();
        providers.load(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(1, providers.size());
        assertEquals(provider, providers.getProvider("test_provider"));
        // Setting a client key password on the loaded provider makes it differ from the kept one,
        // so equals takes that field into account.
        providers.getProvider("test_provider").setClientKeyPassword("secret".toCharArray());
        assertFalse(providers.getProvider("test_provider").equals(provider));

        AMWebARSContainerDescriptor descriptor = descriptors.getContainerDescriptor(FenvaLioImplementationTest.ADDRESS_ID);
        out = new ByteArrayOutputStream();
        descriptors.store(out);
        descriptors.clear();
        descriptors.load(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(2, descriptors.size());
        assertEquals(descriptor, descriptors.getContainerDescriptor(FenvaLioImplementationTest.ADDRESS_ID));
        // The payload format is compared on its own, by name.
        assertEquals(descriptor.getPayloadFormat().getName(), descriptors.getContainerDescriptor(FenvaLioImplementationTest.ADDRESS_ID).getPayloadFormat().getName());

        AMWebARSProtocol protocol = protocols.getProtocolPrototype("file_reader");
        out = new ByteArrayOutputStream();
        protocols.store(out);
        protocols.clear();
        protocols.load(new ByteArrayInputStream(out.toByteArray()));
        assertEquals(1, protocols.size());
        assertEquals(protocol, protocols.getProtocolPrototype("file_reader"));
    }

    @Test
    public void deserializedProviderTableIsTheSingleTable() throws Exception
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        new ObjectOutputStream(out).writeObject(ProviderTable.getInstance());
        Object read = new ObjectInputStream(new ByteArrayInputStream(out.toByteArray())).readObject();
        // The deserialized object must be the very instance getInstance returns, so reading a
        // serialized table yields no second table.
        assertSame(ProviderTable.getInstance(), read);
    }
}
