package com.dataeye.data;

/**
 * The form in which the event store keeps a record's text, both ways: records are kept as the
 * plain JSON text that they serialize to.
 */
public class StringCodec {
	public static String convert(String text) {
		return text;
	}
}
