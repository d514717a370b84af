/*
 * Performs a single blocking HTTP or HTTPS request through URLConnection and captures its result.
 * execute picks sendHttps or sendHttp from the useHttps flag. The chosen method opens the
 * connection, copies the request headers and writes a form body for POST. It then stores the
 * status code, the response headers and the fully read body in fields, which execute afterward
 * packs into an HttpResponse. Any exception is logged and rethrown unchecked, and the connection
 * and streams are closed in finally with close errors ignored.
 */
package com.torsato.http;

import com.torsato.cache.StreamUtils;
import com.torsato.error.ErrorUtils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

public class HttpExecutor {

    public static final int DEFAULT_TIMEOUT = 10000;
    private String url;
    private String method; // http method
    private int connectTimeout;
    private int readTimeout;
    private boolean useHttps;

    private HttpParams params; // http params for POST request

    private HttpHeaders requestHeaders;
    private HttpHeaders responseHeaders;

    private int responseCode;
    private byte[] responseBody;
    private InputStream responseStream;

    /**
     * Only code in this package can construct instances through the builder; the settings are
     * copied once here and no method reassigns them later.
     */
    HttpExecutor(HttpExecutorBuilder builder) {
        this.url = builder.url;
        this.method = builder.method;
        this.params = builder.params;
        this.connectTimeout = builder.connectTimeout;
        this.readTimeout = builder.readTimeout;
        this.useHttps = builder.useHttps;
        this.requestHeaders = builder.requestHeaders;
    }

    private void sendHttp() {
        URL url = null;
        HttpURLConnection connection = null;
        OutputStream out = null;
        try {
            url = new URL(this.url);
            connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);

            // 设置http请求头
            if (requestHeaders != null && requestHeaders.getHeaders() != null) {
                // A header with several values is sent as one property whose values are joined
                // with ';', so values [a, b] become 'a;b'.
                Iterator i = requestHeaders.getHeaders().keySet().iterator();
                while (i.hasNext()) {
                    String key = (String) i.next();
                    String value = requestHeaders.joinValues(key);
                    connection.setRequestProperty(key, value);
                }
            }

            // The method match ignores case, so 'post' and 'POST' both take this branch. Any name
            // other than POST or GET ends in IllegalArgumentException before a response is read.
            if (method.equalsIgnoreCase("POST")) {
                // 构建POST请求
                connection.setRequestMethod("POST");
                // 设置POST请求头
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                // With no params the POST carries no body, yet the Content-Type header set above
                // is still sent.
                if (params != null && params.params != null && params.params.size() > 0) {
                    byte[] postBytes = params.toString().getBytes("UTF-8");// 请求参数
                    // Content-Length is the UTF-8 byte count. URLEncoder output is ASCII, so for
                    // params {a=1} the body 'a=1' gives 3.
                    connection.setRequestProperty("Content-Length", Integer.toString(postBytes.length));
                    out = connection.getOutputStream();
                    out.write(postBytes);
                    out.flush();
                }
            } else if (method.equalsIgnoreCase("GET")) {
                // 构建GET请求
                connection.setRequestMethod("GET");
            } else {
                throw new IllegalArgumentException("unsupported http method:" + method);
            }

            // 获取响应码
            responseCode = connection.getResponseCode();
            // 获取响应流
            responseStream = connection.getInputStream();

            // 获取http响应头
            responseHeaders = new HttpHeadersBuilder().headers(connection.getHeaderFields()).build();

            // Only the exact lowercase encoding 'gzip' triggers decompression, because the String
            // equals check is case-sensitive. The decompressing stream wraps the raw one, so
            // closing it in finally closes both.
            if (responseStream != null && "gzip".equals(connection.getContentEncoding())) {
                responseStream = new GZIPInputStream(responseStream);
            }
            // 从流中读取响应消息
            responseBody = StreamUtils.readBytes(responseStream);

        } catch (Exception e) {
            // This catch also receives the IOException that HttpURLConnection throws from
            // getInputStream for status codes of 400 and above, so such responses never become an
            // HttpResponse. The original exception object, checked or not, then propagates to
            // execute's caller after finally runs.
            ErrorUtils.printExceptionInfo(e);
            throw sneakyThrow(e);
        } finally {
            // disconnect runs before the streams are closed. Each cleanup step swallows its own
            // exception, so one failure cannot skip the next.
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {

                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {

                }
            }
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * Follows the same sequence as sendHttp and differs only in the HTTPS connection type.
     * useHttps must agree with the URL scheme, since a plain http URL makes the cast below throw
     * ClassCastException, which is logged and rethrown.
     */
    private void sendHttps() {
        URL url = null;
        HttpsURLConnection connection = null;
        OutputStream out = null;
        try {

            url = new URL(this.url);
            connection = (HttpsURLConnection) url.openConnection();

            connection.setConnectTimeout(connectTimeout);
            connection.setReadTimeout(readTimeout);

            // 设置http请求头
            if (requestHeaders != null && requestHeaders.getHeaders() != null) {
                Iterator i = requestHeaders.getHeaders().keySet().iterator();
                while (i.hasNext()) {
                    String key = (String) i.next();
                    String value = requestHeaders.joinValues(key);
                    connection.setRequestProperty(key, value);
                }
            }

            if (method.equalsIgnoreCase("POST")) {
                // 构建POST请求
                connection.setRequestMethod("POST");
                // 设置POST请求头
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                connection.setDoInput(true);
                connection.setDoOutput(true);
                connection.setUseCaches(false);
                if (params != null && params.params != null && params.params.size() > 0) {
                    byte[] postBytes = params.toString().getBytes("UTF-8");// 请求参数
                    connection.setRequestProperty("Content-Length", Integer.toString(postBytes.length));
                    out = connection.getOutputStream();
                    out.write(postBytes);
                    out.flush();
                }
            } else if (method.equalsIgnoreCase("GET")) {
                // 构建GET请求
                connection.setRequestMethod("GET");
            } else {
                throw new IllegalArgumentException("unsupported http method:" + method);
            }

            // 获取响应码
            responseCode = connection.getResponseCode();
            // 获取响应流
            responseStream = connection.getInputStream();

            // 获取http响应头
            responseHeaders = new HttpHeadersBuilder().headers(connection.getHeaderFields()).build();

            if (responseStream != null && "gzip".equals(connection.getContentEncoding())) {
                responseStream = new GZIPInputStream(responseStream);
            }
            // 从流中读取响应消息
            responseBody = StreamUtils.readBytes(responseStream);


        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
            throw sneakyThrow(e);
        } finally {
            if (connection != null) {
                try {
                    connection.disconnect();
                } catch (Exception e) {

                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (Exception e) {

                }
            }
            if (responseStream != null) {
                try {
                    responseStream.close();
                } catch (Exception e) {

                }
            }
        }
    }

    /**
     * The response fields are read only after the send method returns normally. If it throws, no
     * HttpResponse is built and the exception reaches the caller.
     */
    public HttpResponse execute() {
        if (useHttps) {
            sendHttps();
        } else {
            sendHttp();
        }
        return new HttpResponseBuilder().code(responseCode).body(responseBody).headers(responseHeaders).build();
    }

    // rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is erased, the cast does nothing at run time and the original throwable is
        // thrown as is. The RuntimeException return type lets callers write 'throw sneakyThrow(e)'
        // so the compiler sees that path end.
        throw (T) thrown;
    }
}
