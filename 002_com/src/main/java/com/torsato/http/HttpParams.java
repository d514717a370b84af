/*
 * Holds request parameters and renders them as an application/x-www-form-urlencoded string, which
 * the executor uses as the POST body.
 */
package com.torsato.http;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class HttpParams {

    HashMap<String, Object> params;

    HttpParams(HttpParamsBuilder builder) {
        this.params = builder.params;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    /**
     * Pairs follow HashMap iteration order, so their order is unspecified. {q='a b'} yields
     * 'q=a+b', an empty map yields '', and each value must be a non-null String or the cast or the
     * encode call throws.
     */
    @Override
    public String toString() {
        StringBuffer encodedParams = new StringBuffer();
        List<String> keys = new ArrayList<String>(params.keySet());

        for(int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = (String) params.get(key);

            if(i != 0) {
                encodedParams.append("&");
            }

            try {
                encodedParams.append(URLEncoder.encode(key, "UTF-8"));
                encodedParams.append("=");
                encodedParams.append(URLEncoder.encode(value, "UTF-8"));
            } catch (UnsupportedEncodingException ignored) {
            }
        }
        return encodedParams.toString();
    }
}
