/*
 * Stand-in for sun.io.MalformedInputException, a class of the old JDK that today's JDK no longer
 * has. Only the member this project calls: the String constructor.
 */
package sun.io;

import java.io.CharConversionException;

/**
 * Signals input that couldn't be converted. As in the old JDK it is an IOException, so callers
 * catch it before IOException.
 */
public class MalformedInputException extends CharConversionException
{
    public MalformedInputException(String message)
    {
        super(message);
    }
}
