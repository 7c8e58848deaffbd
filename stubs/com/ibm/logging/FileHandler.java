/*
 * Stand-in for com.ibm.logging.FileHandler of a logging library that no registry serves. Only the
 * members this project calls.
 */
package com.ibm.logging;

import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

/**
 * Appends each line to a file. The file is opened on the first line, so a log that is never
 * written is never created, and again on the first line after stop().
 */
public class FileHandler extends Handler
{
    private final String _file_name;

    private PrintWriter _writer;

    /**
     * The name and the description only label the handler.
     */
    public FileHandler(String name, String description, String file_name)
    {
        _file_name = file_name;
    }

    synchronized void write(String line)
    {
        try
        {
            if (_writer == null)
                _writer = new PrintWriter(new FileWriter(_file_name, true));
            _writer.println(line);
            _writer.flush();
        }
        catch (IOException e)
        {
            System.err.println("Log file " + _file_name + " couldn't be written: " + e.getMessage());
        }
    }

    public synchronized void stop()
    {
        if (_writer != null)
            _writer.close();
        _writer = null;
    }
}
