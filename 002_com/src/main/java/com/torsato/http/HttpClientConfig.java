/*
 * Connect and read timeouts, both starting at HttpExecutor.DEFAULT_TIMEOUT.
 */
package com.torsato.http;

class HttpClientConfig {
    int connectTimeout = HttpExecutor.DEFAULT_TIMEOUT;
    int readTimeout = HttpExecutor.DEFAULT_TIMEOUT;
}
