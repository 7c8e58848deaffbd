/*
 * Stand-in for com.ibm.logging.MaskFilter of a logging library that no registry serves. Only the
 * members this project calls.
 */
package com.ibm.logging;

/**
 * Decides by an event's type whether a handler writes the event.
 */
public abstract class MaskFilter
{
    abstract boolean matches(long type);
}
