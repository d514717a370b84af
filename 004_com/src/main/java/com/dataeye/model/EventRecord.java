package com.dataeye.model;

/**
 * A custom event, kept by the event store.
 */
public class EventRecord extends Record {
}
