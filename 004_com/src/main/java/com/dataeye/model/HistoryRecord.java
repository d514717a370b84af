package com.dataeye.model;

/**
 * A history entry, kept by the event store.
 */
public class HistoryRecord extends Record {
}
