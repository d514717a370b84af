package com.dataeye.data;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A stored record's JSON text, read back for its deserialize.
 */
public class JsonSource {
	private final JSONObject json;

	public JsonSource(String text) {
		try {
			json = new JSONObject(text);
		} catch (JSONException e) {
			throw new IllegalArgumentException("not a stored record: " + text, e);
		}
	}

	public JSONObject json() {
		return json;
	}
}
