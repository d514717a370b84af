/*
 * Stand-in for the channel framework's server (part 002, com.torsato.http.ChannelManager): init
 * parameters, the login check of a channel token, orders and their state, crash traces, account
 * sync and cloud data. It keeps everything in memory. The switches in `settings` are what the
 * server's operators would set (pay forbidden, pay limit, notices, closed registration).
 * Every answer is {"code":0,"data":{…}} or {"code":n,"msg":"…"}.
 */
package stubs.torsato;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubs.LocalFormServer;

public class HeroServer extends LocalFormServer {
    public static final HeroServer instance = new HeroServer();
    public final Map<String, String> settings = new HashMap<>();
    /** channel uid -> framework token of its current session */
    public final Map<String, String> accounts = new HashMap<>();
    /** order id -> the order's fields, with "state" unpaid or paid */
    public final Map<String, Map<String, String>> orders = new LinkedHashMap<>();
    public final List<String> crashes = new ArrayList<>();
    public final List<String> syncedAccounts = new ArrayList<>();
    final Map<String, String> cloud = new HashMap<>();

    /** Starts the one server on the port that the part's setting names; a second call keeps it. */
    public static HeroServer start() throws java.io.IOException {
        instance.start(18602);
        return instance;
    }

    public synchronized void reset() {
        settings.clear();
        accounts.clear();
        orders.clear();
        crashes.clear();
        syncedAccounts.clear();
        cloud.clear();
    }

    @Override
    protected String answer(String path, Map<String, String> f) {
        try {
            JSONObject data = new JSONObject();
            switch (path) {
                case "init":
                    if (settings.containsKey("initError")) {
                        return fail(Integer.parseInt(settings.get("initError")), "server init refused");
                    }
                    data.put("channelParams", "{}").put("logParams", "").put("extraParams", settings.getOrDefault("postInitApps", ""))
                            .put("reportParams", "")
                            .put("payParams", new JSONObject().put("forbidMessage", settings.getOrDefault("payForbidden", ""))
                                    .put("limitMessage", settings.getOrDefault("payLimited", "")).toString())
                            .put("loginParams", new JSONObject().put("noticeTitle", "公告")
                                    .put("noticeMessage", settings.getOrDefault("loginNotice", "")).toString())
                            .put("postInit", settings.containsKey("postInitApps"))
                            .put("dialogType", settings.containsKey("dialog") ? 0 : -1)
                            .put("dialogTitle", "提示").put("dialogContent", settings.getOrDefault("dialog", ""))
                            .put("noticeType", settings.containsKey("notice") ? 0 : -1)
                            .put("noticeContent", settings.getOrDefault("notice", ""))
                            .put("noticeExtra", settings.getOrDefault("noticeScript", ""));
                    return ok(data);
                case "login": {
                    String uid = f.getOrDefault("uid", "");
                    if (uid.isEmpty() || f.getOrDefault("channelToken", "").isEmpty()) {
                        return fail(2, "channel token missing");
                    }
                    if (!accounts.containsKey(uid) && settings.containsKey("registrationClosed")) {
                        return fail(1, settings.get("registrationClosed"));
                    }
                    String token = UUID.randomUUID().toString();
                    accounts.put(uid, token);
                    return ok(data.put("uid", uid).put("token", token));
                }
                case "account/sync":
                    syncedAccounts.add(f.get("account"));
                    return ok(data);
                case "crash":
                    crashes.add(f.get("msg"));
                    return ok(data);
            }
            String uid = null;
            for (Map.Entry<String, String> e : accounts.entrySet()) {
                if (e.getValue().equals(f.get("token"))) {
                    uid = e.getKey();
                }
            }
            if (uid == null) {
                return fail(3, "not logged in");
            }
            switch (path) {
                case "pay/order": {
                    long amount = Long.parseLong(f.getOrDefault("amount", "0"));
                    if (amount <= 0) {
                        return fail(4, "invalid amount " + amount);
                    }
                    for (Map<String, String> order : orders.values()) {
                        if (order.get("cpOrderId").equals(f.get("cpOrderId"))) {
                            return fail(5, "duplicate order " + f.get("cpOrderId"));
                        }
                    }
                    String orderId = "HO" + (100001 + orders.size());
                    Map<String, String> order = new HashMap<>(f);
                    order.put("uid", uid);
                    order.put("state", "unpaid");
                    orders.put(orderId, order);
                    return ok(data.put("orderId", orderId).put("extra", f.getOrDefault("extra", "")).put("payParam", ""));
                }
                case "pay/query": {
                    Map<String, String> order = orders.get(f.get("orderId"));
                    return order == null ? fail(6, "no order " + f.get("orderId")) : ok(data.put("state", order.get("state")));
                }
                case "data/upload":
                    cloud.put(uid, f.get("data"));
                    return ok(data);
                case "data/download":
                    return ok(data.put("data", cloud.getOrDefault(uid, "")));
                default:
                    return fail(404, "unknown call " + path);
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String ok(JSONObject data) throws JSONException {
        return new JSONObject().put("code", 0).put("data", data).toString();
    }

    private static String fail(int code, String msg) throws JSONException {
        return new JSONObject().put("code", code).put("msg", msg).toString();
    }
}
