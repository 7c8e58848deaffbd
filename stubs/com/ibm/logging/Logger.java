/*
 * Stand-in for com.ibm.logging.Logger of a logging library that no registry serves. Only the
 * members this project calls.
 */
package com.ibm.logging;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * While logging, every call hands one event to each handler of the logger: a line with the time,
 * the type, the source's class name, the method and the message.
 */
public class Logger extends Gate
{
    private final List _handlers = new ArrayList();

    /**
     * The name and the description only label the logger.
     */
    public Logger(String name, String description)
    {
    }

    public void addHandler(Handler handler)
    {
        synchronized (_handlers)
        {
            if (!_handlers.contains(handler))
                _handlers.add(handler);
        }
    }

    public void text(long type, Object source, String method, String text)
    {
        log(type, source, method, text);
    }

    public void entry(long type, Object source, String method)
    {
        log(type, source, method, "entry");
    }

    public void entry(long type, Object source, String method, Object argument)
    {
        log(type, source, method, "entry: " + argument);
    }

    public void entry(long type, Object source, String method, Object argument1, Object argument2)
    {
        log(type, source, method, "entry: " + argument1 + ", " + argument2);
    }

    public void exit(long type, Object source, String method)
    {
        log(type, source, method, "exit");
    }

    public void exit(long type, Object source, String method, Object result)
    {
        log(type, source, method, "exit: " + result);
    }

    public void exception(long type, Object source, String method, Throwable throwable)
    {
        log(type, source, method, "exception: " + throwable);
    }

    private void log(long type, Object source, String method, String message)
    {
        if (!isLogging)
            return;
        String line = new Date() + "\t" + type + "\t" + (source == null ? "null" : source.getClass().getName())
            + "." + method + "\t" + message;
        synchronized (_handlers)
        {
            for (Iterator i = _handlers.iterator(); i.hasNext();)
                ((Handler) i.next()).handle(type, line);
        }
    }
}
