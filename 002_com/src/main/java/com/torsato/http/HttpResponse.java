/*
 * Keeps the builder's status code, body array and headers as they are at construction; the body is
 * the same array, not a copy.
 */
package com.torsato.http;

public class HttpResponse {
    private final int code;
    private final byte[] body;
    private final HttpHeaders headers;

    HttpResponse(HttpResponseBuilder builder) {
        this.code = builder.code;
        this.body = builder.body;
        this.headers = builder.headers;
    }

    public int getCode() {
        return code;
    }

    public byte[] getBody() {
        return body;
    }

    public HttpHeaders getHeaders() {
        return headers;
    }
}
