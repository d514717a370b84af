package com.dataeye.data;

/**
 * A record that the event store keeps as text.
 */
public interface Storable {
	String serialize();
}
