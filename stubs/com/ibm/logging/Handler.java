/*
 * Stand-in for com.ibm.logging.Handler of a logging library that no registry serves. Only the
 * members this project calls.
 */
package com.ibm.logging;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Writes the events a logger hands on. A handler with filters writes an event only when one of
 * its filters matches the event's type.
 */
public abstract class Handler
{
    private final List _filters = new ArrayList();

    public synchronized void addFilter(MaskFilter filter)
    {
        _filters.add(filter);
    }

    synchronized void handle(long type, String line)
    {
        boolean matched = _filters.isEmpty();
        for (Iterator i = _filters.iterator(); !matched && i.hasNext();)
            matched = ((MaskFilter) i.next()).matches(type);
        if (matched)
            write(line);
    }

    abstract void write(String line);

    /**
     * Releases what the handler holds; a later event may use it again.
     */
    public abstract void stop();
}
