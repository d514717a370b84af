/*
 * Gathers form params by name in a HashMap, so a repeated name keeps its last value; build hands
 * the map to HttpParams.
 */
package com.torsato.http;

import java.util.HashMap;

public class HttpParamsBuilder {
    HashMap<String, Object> params = new HashMap<>();

    /** A null value is sent as "". */
    public HttpParamsBuilder param(String name, String value) {
        params.put(name, value == null ? "" : value);
        return this;
    }

    public HttpParams build() {
        return new HttpParams(this);
    }
}
