/*
 * Collects a request's settings through chained setters that each return the builder; build passes
 * the whole builder to HttpExecutor's constructor, which reads these package-private fields.
 */
package com.torsato.http;

class HttpExecutorBuilder {
    String url;
    String method;
    HttpParams params;
    int connectTimeout;
    int readTimeout;
    boolean useHttps;
    HttpHeaders requestHeaders;

    HttpExecutorBuilder connectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
        return this;
    }

    HttpExecutorBuilder readTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
        return this;
    }

    HttpExecutorBuilder method(String method) {
        this.method = method;
        return this;
    }

    /** The transport follows the URL's scheme. */
    HttpExecutorBuilder url(String url) {
        this.url = url;
        this.useHttps = url != null && url.startsWith("https:");
        return this;
    }

    HttpExecutorBuilder params(HttpParams params) {
        this.params = params;
        return this;
    }

    HttpExecutor build() {
        return new HttpExecutor(this);
    }
}
