/*
 * Chained setters fill a response's status, body and headers; build makes an HttpResponse from
 * them, and unset fields stay 0 or null.
 */
package com.torsato.http;

class HttpResponseBuilder {
    int code;
    byte[] body;
    HttpHeaders headers;

    HttpResponseBuilder code(int code) {
        this.code = code;
        return this;
    }

    HttpResponseBuilder body(byte[] body) {
        this.body = body;
        return this;
    }

    HttpResponseBuilder headers(HttpHeaders headers) {
        this.headers = headers;
        return this;
    }

    HttpResponse build() {
        return new HttpResponse(this);
    }
}
