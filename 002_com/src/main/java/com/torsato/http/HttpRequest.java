/*
 * Holds a request's method, URL and form params; only the URL can be changed after construction,
 * through setUrl.
 */
package com.torsato.http;

public class HttpRequest {
    private final String method;
    private String url;
    private final HttpParams params;

    public HttpRequest(String method, String url, HttpParams params) {
        this.method = method;
        this.url = url;
        this.params = params;
    }

    public String getMethod() {
        return method;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public HttpParams getParams() {
        return params;
    }
}
