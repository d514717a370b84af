package com.dataeye.model;

/**
 * An error report, kept by the event store.
 */
public class ErrorRecord extends Record {
}
