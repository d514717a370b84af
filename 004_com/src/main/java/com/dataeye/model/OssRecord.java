package com.dataeye.model;

/**
 * An online-status report, kept by the event store.
 */
public class OssRecord extends Record {
}
