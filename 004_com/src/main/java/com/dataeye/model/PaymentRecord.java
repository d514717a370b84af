package com.dataeye.model;

/**
 * A payment, kept by the event store.
 */
public class PaymentRecord extends Record {
}
