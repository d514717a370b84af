/*
 * Runs one HTTP exchange for a stored request: execute builds an HttpExecutor from the client's
 * timeouts and the request's method, URL and params, runs it, and on a 301 or 302 builds a second
 * executor for the Location URL. withRequest must be called before execute, because execute reads
 * the request without a null check.
 */
package com.torsato.http;

public class HttpClient {
    private int connectTimeout;
    private int readTimeout;
    private HttpRequest request;

    public HttpClient() {
        this(new HttpClientConfig());
    }

    /**
     * Copies only the two timeouts; the config object itself is not kept.
     */
    HttpClient(HttpClientConfig config) {
        this.connectTimeout = config.connectTimeout;
        this.readTimeout = config.readTimeout;
    }

    public HttpClient withRequest(HttpRequest request) {
        this.request = request;
        return this;
    }

    public HttpResponse execute() {
        HttpExecutor requestExecutor = new HttpExecutorBuilder().connectTimeout(connectTimeout).readTimeout(readTimeout).method(request.getMethod()).url(request.getUrl()).params(request.getParams()).build();
        HttpResponse response = requestExecutor.execute();
        // follow a 301/302 redirect once
        if (response.getCode() == 301 || response.getCode() == 302) {
            String newUrl = response.getHeaders().joinValues("Location");
            // Writing the new URL back into the request means a later execute with the same
            // request starts from the redirect target.
            request.setUrl(newUrl);
            requestExecutor = new HttpExecutorBuilder().connectTimeout(connectTimeout).readTimeout(readTimeout).method(request.getMethod()).url(newUrl).params(request.getParams()).build();
            response = requestExecutor.execute();
        }

        return response;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }
}
