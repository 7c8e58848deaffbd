/*
 * Stand-in for com.ibm.logging.Gate of a logging library that no registry serves. Only the
 * members this project calls.
 */
package com.ibm.logging;

/**
 * Switches logging on and off. The flag is a public field, read directly by LoggingManager.
 */
public class Gate
{
    public boolean isLogging;

    public void setLogging(boolean logging)
    {
        isLogging = logging;
    }
}
