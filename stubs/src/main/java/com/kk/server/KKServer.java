/*
 * Stand-in for the KK account and pay server, on 127.0.0.1. It knows one app key, keeps the
 * accounts it registered (a login needs the right password), their real-name data and role
 * reports, the orders it issued and a plain cashier page for each. As a billing stand-in it never
 * marks an order paid: an order stays unpaid.
 */
package com.kk.server;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubs.LocalFormServer;

public class KKServer extends LocalFormServer {
    public static class Account {
        public String userid, username, pwd, isTourist, vkey, realName, idCard;
        public final List<Map<String, String>> roles = new ArrayList<>();
    }

    public static class Order {
        public String cid, uid, amt, goodsid, cporder;
        public boolean paid;
    }

    private final String appKey;
    private final String serviceQQ;
    public final Map<String, Account> accounts = new LinkedHashMap<>();
    public final Map<String, Order> orders = new HashMap<>();
    public final List<String> events = new ArrayList<>();
    private int next = 1;

    public KKServer(String appKey, String serviceQQ) {
        this.appKey = appKey;
        this.serviceQQ = serviceQQ;
    }

    @Override
    protected String answer(String path, Map<String, String> f) {
        switch (path) {
            case "kyo/pss":
                if (!appKey.equals(f.get("appkey"))) {
                    throw new Refused(403, "unknown appkey");
                }
                return new JSONObject(Map.of("data", f.get("bundleId") + " ok")).toString();
            case "kk/event":
                events.add(f.get("event"));
                return status(1, "ok", null);
            case "kk/register": {
                String name = f.get("username");
                if (accounts.containsKey(name)) {
                    return status(0, "账号已存在", null);
                }
                Account a = new Account();
                a.userid = String.valueOf(10000 + next++);
                a.username = name;
                a.pwd = f.get("pwd");
                a.isTourist = f.get("is_tourist");
                a.vkey = UUID.randomUUID().toString();
                accounts.put(name, a);
                return status(1, "注册成功", a);
            }
            case "kk/login": {
                Account a = accounts.get(f.get("username"));
                if (a == null) {
                    return status(0, "账号不存在", null);
                }
                if (!a.pwd.equals(f.get("pwd"))) {
                    return status(0, "密码错误", null);
                }
                a.vkey = UUID.randomUUID().toString();
                return status(1, "登录成功", a);
            }
            case "kk/password": {
                Account a = byId(f.get("uid"));
                if (a == null || !a.pwd.equals(f.get("oldpwd"))) {
                    return status(0, "原密码错误", null);
                }
                a.pwd = f.get("newpwd");
                return status(1, "密码修改成功", null);
            }
            case "kk/realname": {
                Account a = known(f.get("uid"));
                if (f.get("realname") != null && f.get("idcard") != null) {
                    a.realName = f.get("realname");
                    a.idCard = f.get("idcard");
                }
                JSONObject data = new JSONObject(Map.of("QQ", serviceQQ, "isVerify", a.idCard == null ? 0 : 1));
                return new JSONObject(Map.of("status", 1, "data", data)).toString();
            }
            case "kk/realinfo": {
                Account a = known(f.get("uid"));
                return a.idCard == null ? "1003" : adult(a.idCard) ? "1004" : "1005";
            }
            case "kk/role": {
                Account a = byId(f.get("uid"));
                if (a == null) {
                    return status(0, "用户不存在", null);
                }
                a.roles.add(f);
                return status(1, "ok", null);
            }
            case "kk/order": {
                if (byId(f.get("uid")) == null || f.get("goodsid") == null) {
                    return "{\"status\":0}";
                }
                Order o = new Order();
                o.cid = "KK" + (900000 + next++);
                o.uid = f.get("uid");
                o.amt = f.get("amt");
                o.goodsid = f.get("goodsid");
                o.cporder = f.get("cporder");
                orders.put(o.cid, o);
                return new JSONObject(Map.of("status", 1, "cid", o.cid)).toString();
            }
            case "kk/cashier": {
                Order o = orders.get(f.get("cid"));
                if (o == null) {
                    throw new Refused(404, "no order");
                }
                return "<html><body style=\"background:#fff\"><h2>KK cashier</h2><p>order " + o.cid + "</p><p>"
                        + o.goodsid + ": " + o.amt + " yuan</p></body></html>";
            }
            case "kk/order/status": {
                Order o = orders.get(f.get("cid"));
                if (o == null) {
                    return "{\"status\":0,\"info\":\"no such order\"}";
                }
                return new JSONObject(Map.of("status", o.paid ? 1 : 0, "cid", o.cid, "order", String.valueOf(o.cporder),
                        "info", o.paid ? "paid" : "unpaid")).toString();
            }
            default:
                throw new Refused(404, "no " + path);
        }
    }

    private Account byId(String uid) {
        for (Account a : accounts.values()) {
            if (a.userid.equals(uid)) {
                return a;
            }
        }
        return null;
    }

    private Account known(String uid) {
        Account a = byId(uid);
        if (a == null) {
            throw new Refused(404, "no user " + uid);
        }
        return a;
    }

    /** 18 or older on today's date, by the birth date in the ID number. */
    private static boolean adult(String idCard) {
        java.time.LocalDate birth = java.time.LocalDate.parse(idCard.substring(6, 14),
                java.time.format.DateTimeFormatter.BASIC_ISO_DATE);
        return !birth.plusYears(18).isAfter(java.time.LocalDate.now());
    }

    private static String status(int code, String message, Account a) {
        Map<String, Object> json = new HashMap<>();
        json.put("status", new JSONObject(Map.of("code", code, "message", message)));
        if (a != null) {
            json.put("data", new JSONObject(Map.of("userid", a.userid, "username", a.username, "pwd", a.pwd,
                    "is_tourist", String.valueOf(a.isTourist), "vkey", a.vkey)));
        }
        return new JSONObject(json).toString();
    }
}
