/*
 * Stand-in for com.ibm.logging.LoggerCfg of a logging library that no registry serves.
 * LoggingManager imports it and calls no member of it.
 */
package com.ibm.logging;

public class LoggerCfg
{
}
