/*
 * Stand-in for the channel aggregator's server, on 127.0.0.1: checks a channel session and gives
 * the game user (the same uid for the same channel user), keeps the orders saved before a pay and
 * the BI metrics it was sent.
 */
package com.belrevex.open.fastaccess.server;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubs.LocalFormServer;

public class FastAccessServer extends LocalFormServer {
    public final Map<String, Long> users = new HashMap<>();
    public final Map<String, Map<String, String>> orders = new HashMap<>();
    public final List<String> metrics = new ArrayList<>();
    private long nextUid = 700001;

    @Override
    protected String answer(String path, Map<String, String> f) {
        switch (path) {
            case "session": {
                if (empty(f.get("channelUid")) || empty(f.get("sessionId"))) {
                    throw new Refused(401, "no channel session");
                }
                Long uid = users.computeIfAbsent(f.get("channel") + ":" + f.get("channelUid"), k -> nextUid++);
                return new JSONObject(Map.of("uid", uid, "accessToken", UUID.randomUUID().toString())).toString();
            }
            case "order":
                if (empty(f.get("orderId")) || empty(f.get("itemId"))) {
                    throw new Refused(400, "order needs orderId and itemId");
                }
                orders.put(f.get("orderId"), f);
                return new JSONObject(Map.of("orderId", f.get("orderId"))).toString();
            case "bi":
                metrics.add(f.get("metric") + " " + f.get("data"));
                return "{\"result\":\"ok\"}";
            default:
                throw new Refused(404, "no " + path);
        }
    }

    private static boolean empty(String s) {
        return s == null || s.isEmpty();
    }
}
