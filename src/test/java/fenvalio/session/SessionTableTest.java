/*
 * Checks sessions handed out by SessionTable.registerSession. An id added to one session's
 * not-found list doesn't appear in another session's list, and clone copies the subject and the
 * validity interval so they compare equal. A not-found list prints in list form, as [no_such_id],
 * or [] when it is empty.
 */
package fenvalio.session;

import static org.junit.Assert.assertEquals;

import fenvalio.Subject;
import fenvalio.TimeInterval;

import org.junit.Test;

/**
 * Sessions from the pool keep their own lists of unknown ids.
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

    @Test
    public void clonedSessionCopiesSubjectAndValidity()
    {
        Session session = SessionTable.getInstance().registerSession("test_uuid4");
        session.setSubject(new Subject("test_uuid4", "Test User", null, "Test Browser", "Test Info"));
        session.setValidityInterval(new TimeInterval(1000L, 2000L));

        Session copy = (Session) session.clone();
        assertEquals(session.getSubject(), copy.getSubject());
        assertEquals(session.getValidityInterval(), copy.getValidityInterval());
    }
}
