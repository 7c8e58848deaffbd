/*
 * Stand-in for com.ibm.logging.ErrorHandler of a logging library that no registry serves. Only
 * the members this project calls.
 */
package com.ibm.logging;

/**
 * Writes each line to stderr.
 */
public class ErrorHandler extends Handler
{
    /**
     * The name and the description only label the handler.
     */
    public ErrorHandler(String name, String description)
    {
    }

    void write(String line)
    {
        System.err.println(line);
    }

    /**
     * stderr stays open.
     */
    public void stop()
    {
    }
}
