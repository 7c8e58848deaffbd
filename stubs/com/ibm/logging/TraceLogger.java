/*
 * Stand-in for com.ibm.logging.TraceLogger of a logging library that no registry serves. Only the
 * members this project calls.
 */
package com.ibm.logging;

/**
 * The logger for the program trace; it logs like any other Logger.
 */
public class TraceLogger extends Logger
{
    public TraceLogger(String name, String description)
    {
        super(name, description);
    }
}
