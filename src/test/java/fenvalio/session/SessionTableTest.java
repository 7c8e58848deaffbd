package fenvalio.session;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * Job 5 under load: sessions from the pool keep their own lists of unknown ids.
 */
public class SessionTableTest
{
    @Test
    public void pooledSessionsKeepSeparateNotFoundLists()
    {
        Session first = SessionTable.getInstance().registerSession("test_uuid1");
        Session second = SessionTable.getInstance().registerSession("test_uuid2");
        first.addContainerTypeIDNotFound("no_such_id");

        assertEquals("[no_such_id]", first.getContainersNotFoundString());
        assertEquals("[]", second.getContainersNotFoundString());
    }
}
