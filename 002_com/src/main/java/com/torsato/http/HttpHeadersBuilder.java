package com.torsato.http;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

class HttpHeadersBuilder {
    HashMap<String, List<String>> headers = new HashMap<>();

    /** The status line comes with a null name: it is no header. */
    HttpHeadersBuilder headers(Map<String, List<String>> fields) {
        for (Map.Entry<String, List<String>> e : fields.entrySet()) {
            if (e.getKey() != null) {
                headers.put(e.getKey(), e.getValue());
            }
        }
        return this;
    }

    HttpHeaders build() {
        return new HttpHeaders(this);
    }
}
