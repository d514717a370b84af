/*
 * Holds header fields as a map from field name to a list of values, with names compared
 * case-sensitively as HashMap keys. Readers get the values joined or as a list, and writers either
 * append a value or replace all values.
 */
package com.torsato.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HttpHeaders {
    private HashMap<String, List<String>> headers;

    HttpHeaders(HttpHeadersBuilder builder) {
        // The builder's map is stored by reference, so a change made through either object is seen
        // by both.
        this.headers = builder.headers;
    }

    /**
     * Returns '' for a missing key or a null list; values [gzip, br] become 'gzip;br'.
     */
    public String joinValues(String key) {
        StringBuilder sb = new StringBuilder();
        if (headers != null && headers.containsKey(key) && headers.get(key) != null) {
            for (int i = 0; i < headers.get(key).size(); i++) {
                sb.append(headers.get(key).get(i));
                if (i < headers.get(key).size() - 1) {
                    sb.append(";");
                }
            }
        }
        return sb.toString();
    }

    public HashMap<String, List<String>> getHeaders() {
        return headers;
    }

    /**
     * addHeader and setHeader both assume a non-null map. addHeader appends to any existing list,
     * while setHeader discards the earlier values.
     */
    public void addHeader(String field, String newValue) {
        List<String> value = null;
        if (headers.containsKey(field)) {
            value = headers.get(field);
        }
        if (value == null) {
            value = new ArrayList<String>();
        }
        value.add(newValue);
        headers.put(field, value);
    }

    public List<String> getValues(String field) {
        return headers.get(field);
    }

    public void setHeader(String field, String value) {
        List<String> values = new ArrayList<>();
        values.add(value);
        headers.put(field, values);
    }

}
