/*
 * Stand-in for the game's own order server (part 004's PayHelper.requestOrder), on 127.0.0.1.
 * It checks an order request, gives it a server order id (moid) and keeps it, and answers as the
 * game reads it: {"state":1,"data":{"moid","code","pon","psapi","pay"}}, code -1 while payment is
 * switched off, or {"state":0,"msg"} for a request it refuses.
 */
package stubs.msdk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderServer {
    private final HttpServer server;
    private final List<Map<String, String>> orders = new ArrayList<>();
    private volatile boolean payOpen = true;

    public OrderServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The server's pay switch: while off, orders are answered with code -1. */
    public void setPayOpen(boolean open) {
        payOpen = open;
    }

    public synchronized List<Map<String, String>> orders() {
        return new ArrayList<>(orders);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String answer = order(form(body), "http://" + exchange.getLocalAddress().getHostString() + ":"
                + exchange.getLocalAddress().getPort());
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private synchronized String order(Map<String, String> request, String base) {
        for (String key : new String[] {"moid", "token", "sid", "roleid", "money"}) {
            if (request.getOrDefault(key, "").isEmpty()) {
                return "{\"state\":0,\"msg\":\"缺少参数 " + key + "\"}";
            }
        }
        float money;
        try {
            money = Float.parseFloat(request.get("money"));
        } catch (NumberFormatException e) {
            money = 0;
        }
        if (money <= 0) {
            return "{\"state\":0,\"msg\":\"金额错误\"}";
        }
        Map<String, String> kept = new HashMap<>(request);
        String moid = "SQ" + (100000 + orders.size() + 1);
        kept.put("server_moid", moid);
        orders.add(kept);
        if (!payOpen) {
            return "{\"state\":1,\"data\":{\"moid\":\"" + moid + "\",\"code\":-1}}";
        }
        return "{\"state\":1,\"data\":{\"moid\":\"" + moid + "\",\"code\":1,\"pon\":1,\"psapi\":\"" + base
                + "/notify\",\"pay\":\"" + base + "/pay\"}}";
    }

    private static Map<String, String> form(String body) {
        Map<String, String> values = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }
}
