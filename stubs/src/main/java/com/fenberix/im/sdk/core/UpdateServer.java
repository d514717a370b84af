/*
 * Stand-in for the IM SDK's update server: an HTTP server on 127.0.0.1. POST /update takes the
 * version query (cmd 100) and answers with the newest engine jar it holds (version, force flag,
 * download URL, file name), or with no update info when it holds none; GET /files/<name> serves
 * the jar.
 */
package com.fenberix.im.sdk.core;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class UpdateServer {
    private HttpServer server;
    private int version;
    private int force;
    private String fileName;
    private byte[] jar;
    private volatile String lastQuery;

    /** The jar offered from now on, as version with force flag (1 forced, 0 may be cancelled). */
    public synchronized void offer(int version, int force, String fileName, byte[] jar) {
        this.version = version;
        this.force = force;
        this.fileName = fileName;
        this.jar = jar;
    }

    /** The body of the last version query. */
    public String lastQuery() {
        return lastQuery;
    }

    /** Listens on 127.0.0.1:port, 0 for a free one (see port()). */
    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/update", exchange -> {
            try (InputStream in = exchange.getRequestBody()) {
                lastQuery = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                JSONObject query = new JSONObject(lastQuery);
                JSONObject obj = new JSONObject();
                synchronized (this) {
                    if (query.getInt("cmd") == 100 && jar != null) {
                        obj.put("xUpdateDown", new JSONObject().put("version", version).put("force", force)
                                .put("file_info", fileName)
                                .put("file_url", "http://127.0.0.1:" + port() + "/files/" + fileName));
                    }
                }
                byte[] body = new JSONObject().put("cmd", query.getInt("cmd")).put("OBJ", obj).toString()
                        .getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, body.length);
                exchange.getResponseBody().write(body);
            } catch (JSONException e) {
                exchange.sendResponseHeaders(400, -1);
            }
            exchange.close();
        });
        server.createContext("/files/", exchange -> {
            byte[] data;
            synchronized (this) {
                data = exchange.getRequestURI().getPath().equals("/files/" + fileName) ? jar : null;
            }
            exchange.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
            if (data != null) {
                exchange.getResponseBody().write(data);
            }
            exchange.close();
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }
}
