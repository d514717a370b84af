/*
 * serialize turns the whole values map into one JSON object's text. deserialize puts each key of a
 * stored object back into values, overwriting a same-named entry, and reads non-string JSON values
 * as text via optString.
 */
package com.dataeye.model;

import com.dataeye.data.JsonSource;
import com.dataeye.data.Storable;

import org.json.JSONObject;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A collected record: its named values, kept as one JSON object.
 */
public abstract class Record implements Storable {
	public final Map<String, String> values = new LinkedHashMap<String, String>();

	@Override
	public String serialize() {
		return new JSONObject(values).toString();
	}

	public void deserialize(JsonSource source) {
		JSONObject json = source.json();
		Iterator<String> keys = json.keys();
		while (keys.hasNext()) {
			String key = keys.next();
			values.put(key, json.optString(key));
		}
	}
}
