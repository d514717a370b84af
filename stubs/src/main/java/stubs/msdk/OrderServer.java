/*
 * Stand-in for the game's own order server (part 004's PayHelper.requestOrder), on 127.0.0.1.
 * It checks an order request, gives it a server order id (moid) and keeps it, and answers as the
 * game reads it: {"state":1,"data":{"moid","code","pon","psapi","pay"}}, code -1 while payment is
 * switched off, or {"state":0,"msg"} for a request it refuses.
 */
package stubs.msdk;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.LocalFormServer;

public class OrderServer extends LocalFormServer {
    private final String base;
    private final List<Map<String, String>> orders = new ArrayList<>();
    private volatile boolean payOpen = true;

    public OrderServer(int port) throws IOException {
        base = "http://127.0.0.1:" + port;
        start(port);
    }

    /** The server's pay switch: while off, orders are answered with code -1. */
    public void setPayOpen(boolean open) {
        payOpen = open;
    }

    public synchronized List<Map<String, String>> orders() {
        return new ArrayList<>(orders);
    }

    @Override
    protected String answer(String path, Map<String, String> request) {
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
}
