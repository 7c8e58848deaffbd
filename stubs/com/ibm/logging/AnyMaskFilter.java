/*
 * Stand-in for com.ibm.logging.AnyMaskFilter of a logging library that no registry serves. Only
 * the members this project calls.
 */
package com.ibm.logging;

/**
 * Matches an event whose type shares any bit with the mask.
 */
public class AnyMaskFilter extends MaskFilter
{
    private final long _mask;

    /**
     * The name and the description only label the filter.
     */
    public AnyMaskFilter(String name, String description, long mask)
    {
        _mask = mask;
    }

    boolean matches(long type)
    {
        return (type & _mask) != 0;
    }
}
