/*
 * Stand-in for the IM server behind the chat engine: a TCP server on 127.0.0.1 that keeps users,
 * friends, friend requests, blacklists, channels, questions and uploaded files in memory. Each
 * client sends one JSON line {"cmd","args"} per call; the server answers and pushes lines
 * {"what","arg1","obj"} (arg1 10001 success, 20001 failure; obj a JSON text). Uploaded files are
 * served over HTTP at the URL it hands back. Messages to a user who is offline wait for the login.
 */
package com.fenberix.im.sdk.core;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ImServer {
    private static final int OK = 10001;
    private static final int FAIL = 20001;

    private static class User {
        long id;
        String userId, nickName, iconUrl = "", level = "", vip = "", password;
        final Set<Long> friends = new LinkedHashSet<>();
        final Set<Long> blacklist = new LinkedHashSet<>();
        final Set<Long> requestsFrom = new LinkedHashSet<>();
        final Set<String> channels = new LinkedHashSet<>();
        final List<String> pending = new ArrayList<>();
        Client client;
    }

    private class Client implements Runnable {
        final Socket socket;
        final OutputStream out;
        User user;

        Client(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        public void run() {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.UTF_8))) {
                String line;
                while ((line = in.readLine()) != null) {
                    JSONObject req = new JSONObject(line);
                    synchronized (ImServer.this) {
                        try {
                            handle(this, req.getString("cmd"), req.getJSONArray("args"));
                        } catch (RuntimeException e) {
                            e.printStackTrace(); // a bad request is dropped, the client stays
                        }
                    }
                }
            } catch (IOException | JSONException e) {
                // client gone
            }
            synchronized (ImServer.this) {
                if (user != null && user.client == this) {
                    goOffline(user);
                }
            }
        }

        synchronized void send(int what, int arg1, Object obj, boolean isLong) {
            try {
                JSONObject m = new JSONObject().put("what", what).put("arg1", arg1).put("obj", obj == null ? "" : obj.toString());
                if (isLong) {
                    m.put("long", true);
                }
                out.write((m + "\n").getBytes(StandardCharsets.UTF_8));
                out.flush();
            } catch (IOException | JSONException e) {
                // client gone
            }
        }
    }

    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, User> accounts = new HashMap<>();
    private final Map<String, List<JSONObject>> channelHistory = new HashMap<>();
    private final Map<Long, long[]> answers = new HashMap<>(); // answerId -> {questionId, answerer}
    private final Map<String, byte[]> files = new HashMap<>();
    private long nextUserId = 100001;
    private long nextId = 1;
    private ServerSocket serverSocket;
    private HttpServer fileServer;

    /** Listens on 127.0.0.1:port (0: a free one, see port()) for engines, and on a free port for file downloads. */
    public synchronized void start(int port) throws IOException {
        serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        fileServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        fileServer.createContext("/files/", exchange -> {
            byte[] data;
            synchronized (ImServer.this) {
                data = files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
            }
            exchange.sendResponseHeaders(data == null ? 404 : 200, data == null ? -1 : data.length);
            if (data != null) {
                exchange.getResponseBody().write(data);
            }
            exchange.close();
        });
        fileServer.start();
        Thread acceptor = new Thread(() -> {
            try {
                while (true) {
                    Thread t = new Thread(new Client(serverSocket.accept()), "im-server-client");
                    t.setDaemon(true);
                    t.start();
                }
            } catch (IOException e) {
                // stopped
            }
        }, "im-server");
        acceptor.setDaemon(true);
        acceptor.start();
    }

    public int port() {
        return serverSocket.getLocalPort();
    }

    public synchronized void stop() throws IOException {
        serverSocket.close();
        fileServer.stop(0);
        for (User u : users.values()) {
            if (u.client != null) {
                u.client.socket.close();
            }
        }
    }

    /** Operator push to every online user: "type|scope|text". */
    public synchronized void pushSystemMessage(String message) {
        for (User u : users.values()) {
            deliver(u, 1029, message);
        }
    }

    private void deliver(User u, int what, Object obj) {
        if (u.client != null) {
            u.client.send(what, OK, obj, false);
        } else if (what == 1007) {
            u.pending.add(obj.toString());
        }
    }

    private void goOffline(User u) {
        u.client = null;
        for (long f : u.friends) {
            deliver(users.get(f), 1005, state(u));
        }
    }

    private JSONObject state(User u) {
        try {
            return new JSONObject().put("openId", String.valueOf(u.id)).put("state", u.client == null ? 0 : 1);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject friendInfo(User u, boolean blacklisted) throws JSONException {
        return new JSONObject().put("openid", String.valueOf(u.id)).put("userid", u.userId).put("userName", u.nickName)
                .put("iconUrl", u.iconUrl).put("userLevel", u.level).put("vipLevel", u.vip)
                .put("online", u.client == null ? 0 : 1).put("isBlacklist", blacklisted ? 1 : 0);
    }

    private JSONObject userInfo(User u) throws JSONException {
        return new JSONObject().put("openId", String.valueOf(u.id)).put("nickName", u.nickName).put("iconUrl", u.iconUrl)
                .put("userLevel", u.level).put("vipLevel", u.vip);
    }

    private JSONObject queryInfo(User u) throws JSONException {
        return new JSONObject().put("fenberixId", u.id).put("userId", u.userId).put("nickname", u.nickName)
                .put("iconUrl", u.iconUrl).put("level", u.level).put("vip", u.vip).put("ext", "");
    }

    private static JSONObject op(long target, Object... more) throws JSONException {
        JSONObject o = new JSONObject().put("openid", String.valueOf(target)).put("Operationid", target);
        for (int i = 0; i < more.length; i += 2) {
            o.put((String) more[i], more[i + 1]);
        }
        return o;
    }

    private String store(String base64, String suffix) {
        String name = (nextId++) + "_" + Long.toHexString(System.nanoTime()) + suffix;
        files.put(name, Base64.getDecoder().decode(base64));
        return "http://127.0.0.1:" + fileServer.getAddress().getPort() + "/files/" + name;
    }

    private JSONObject message(User from, User to, String body, int type, String ext) throws JSONException {
        return new JSONObject().put("msgId", nextId++).put("sender_id", String.valueOf(from.id)).put("sender_name", from.nickName)
                .put("sender_head", from.iconUrl).put("sender_userLv", from.level).put("sender_vipLv", from.vip)
                .put("receiver_id", String.valueOf(to.id)).put("receiver_name", to.nickName).put("receiver_head", to.iconUrl)
                .put("send_time", System.currentTimeMillis()).put("message_body", body).put("message_type", type)
                .put("ext1", ext == null ? "" : ext).put("readState", 0);
    }

    private void login(Client c, User u, JSONArray args, int channelArg) throws JSONException {
        if (u.client != null && u.client != c) {
            u.client.user = null;
        }
        c.user = u;
        u.client = c;
        u.channels.clear();
        String channels = args.optString(channelArg, "");
        if (!channels.isEmpty()) {
            JSONArray list = new JSONArray(channels);
            for (int i = 0; i < list.length(); i++) {
                u.channels.add(list.getString(i));
            }
        }
        c.send(1001, OK, userInfo(u), false);
        JSONArray friends = new JSONArray();
        JSONArray black = new JSONArray();
        for (long f : u.friends) {
            friends.put(friendInfo(users.get(f), false));
        }
        for (long b : u.blacklist) {
            black.put(friendInfo(users.get(b), true));
        }
        c.send(1002, OK, friends, false);
        c.send(1004, OK, black, false);
        for (long f : u.friends) {
            deliver(users.get(f), 1005, state(u));
        }
        for (String m : u.pending) {
            c.send(1007, OK, m, false);
        }
        u.pending.clear();
    }

    private void handle(Client c, String cmd, JSONArray a) throws JSONException {
        User me = c.user;
        if (cmd.equals("binding") || cmd.equals("login")) {
            String account;
            User u;
            if (cmd.equals("binding")) {
                JSONObject tt = new JSONObject(a.getString(0));
                String uid = tt.optString("userId");
                if (uid.isEmpty()) {
                    c.send(1001, FAIL, "用户信息缺少userId", false);
                    return;
                }
                account = "cp:" + a.optString(1) + ":" + uid;
                u = accounts.get(account);
                if (u == null) {
                    u = new User();
                }
                u.userId = uid;
                u.nickName = tt.optString("nickName", uid);
                u.iconUrl = tt.optString("iconUrl");
                u.level = tt.optString("level");
                u.vip = tt.optString("vip");
            } else {
                account = "name:" + a.getString(0);
                u = accounts.get(account);
                if (u != null && !u.password.equals(a.getString(1))) {
                    c.send(1001, FAIL, "密码错误", false);
                    return;
                }
                if (u == null) {
                    u = new User();
                    u.userId = a.getString(0);
                    u.nickName = a.getString(0);
                    u.password = a.getString(1);
                }
            }
            if (u.id == 0) {
                u.id = nextUserId++;
                users.put(u.id, u);
                accounts.put(account, u);
            }
            login(c, u, a, cmd.equals("binding") ? 2 : 3);
            return;
        }
        if (cmd.equals("QueryThirdBindInfo")) {
            JSONObject found = new JSONObject();
            for (User u : users.values()) {
                if (a.getString(0).equals(u.userId)) {
                    found.put("fenberixId", u.id).put("nickname", u.nickName);
                }
            }
            c.send(1039, OK, found, false);
            return;
        }
        if (cmd.equals("getFenberixId")) {
            c.send(1020, OK, new JSONObject().put("o_id", a.getString(0)).put("y_id", Long.parseLong(a.getString(0))), false);
            return;
        }
        if (me == null) {
            c.send(1001, FAIL, "未登录", false);
            return;
        }
        User target = a.length() > 0 && a.get(0) instanceof Number ? users.get(a.getLong(0)) : null;
        switch (cmd) {
            case "logout":
                goOffline(me);
                c.user = null;
                c.send(110, OK, "", false);
                break;
            case "updateLoginUserInfo":
                c.send(1036, OK, userInfo(me), false);
                break;
            case "sendP2PMessage":
            case "sendQuestionP2PTXTMsg":
            case "sendVoice":
            case "sendImage": {
                if (target == null) {
                    c.send(1006, FAIL, "用户不存在", false);
                    break;
                }
                JSONObject m;
                if (cmd.equals("sendVoice")) {
                    boolean withText = !a.isNull(3);
                    m = message(me, target, store(a.getString(1), ".amr"), withText ? 12 : 1,
                            withText ? a.getString(3) : String.valueOf(a.getLong(2)));
                } else if (cmd.equals("sendImage")) {
                    m = message(me, target, store(a.getString(1), ".jpg"), 0, "");
                } else {
                    m = message(me, target, a.getString(1), cmd.equals("sendP2PMessage") ? 2 : 11, a.optString(2));
                }
                c.send(1006, OK, m.get("msgId"), false);
                if (!target.blacklist.contains(me.id)) {
                    deliver(target, 1007, m);
                }
                break;
            }
            case "sendChannelMessage":
            case "sendChannelVoice": {
                boolean voice = cmd.equals("sendChannelVoice");
                String wildcard = a.getString(voice ? 3 : 2);
                JSONObject m = new JSONObject().put("sender_id", String.valueOf(me.id)).put("sender_name", me.nickName)
                        .put("channel", a.getInt(voice ? 2 : 1)).put("wildcard", wildcard)
                        .put("ext", a.getString(voice ? 4 : 3)).put("send_time", System.currentTimeMillis());
                if (voice) {
                    m.put("message_body", store(a.getString(0), ".amr")).put("voiceDuration", a.getLong(1))
                            .put("message_type", a.isNull(5) ? 1 : 12).put("voiceText", a.isNull(5) ? "" : a.getString(5));
                } else {
                    m.put("message_body", a.getString(0)).put("message_type", 2);
                }
                List<JSONObject> history = channelHistory.computeIfAbsent(wildcard, k -> new ArrayList<>());
                history.add(m);
                if (history.size() > 100) {
                    history.remove(0);
                }
                for (User u : users.values()) {
                    if (u != me && u.channels.contains(wildcard) && !u.blacklist.contains(me.id)) {
                        deliver(u, 1028, m);
                    }
                }
                break;
            }
            case "getChatChannelLastHistory": {
                List<JSONObject> history = channelHistory.getOrDefault(a.getString(2), new ArrayList<>());
                int size = (int) Math.min(a.getLong(1), history.size());
                c.send(1060, OK, new JSONArray(history.subList(history.size() - size, history.size())), false);
                break;
            }
            case "modifyChannel": {
                String wildcard = a.getString(1);
                boolean ok = true; // entering succeeds; leaving only a channel one is in
                if (a.getInt(2) == 1) {
                    me.channels.add(wildcard);
                } else {
                    ok = me.channels.remove(wildcard);
                }
                c.send(1034, ok ? OK : FAIL, "", false);
                break;
            }
            case "seachFriends": {
                String key = a.getString(0);
                JSONArray found = new JSONArray();
                for (User u : users.values()) {
                    if (u != me && (u.nickName.contains(key) || key.equals(u.userId) || key.equals(String.valueOf(u.id)))) {
                        found.put(queryInfo(u));
                    }
                }
                c.send(1022, OK, found, false);
                break;
            }
            case "getRecommendFriends": {
                JSONArray found = new JSONArray();
                for (User u : users.values()) {
                    if (u != me && u.client != null) {
                        found.put(queryInfo(u));
                    }
                }
                c.send(1026, OK, found, false);
                break;
            }
            case "addFriend":
                if (target == null || target == me) {
                    c.send(1011, FAIL, "用户不存在", false);
                    break;
                }
                c.send(1011, OK, op(target.id, "greet", a.optString(1)), false);
                if (!target.blacklist.contains(me.id) && !target.friends.contains(me.id)) {
                    target.requestsFrom.add(me.id);
                    deliver(target, 1016, new JSONObject().put("openId", String.valueOf(me.id)).put("nickName", me.nickName)
                            .put("iconUrl", me.iconUrl).put("greet", a.optString(1)).put("userLevel", me.level).put("vipLevel", me.vip));
                }
                break;
            case "addFriendConfirm": {
                int affirm = a.getInt(1);
                if (target == null || !me.requestsFrom.remove(target.id)) {
                    c.send(1018, FAIL, "没有该好友请求", false);
                    break;
                }
                c.send(1018, OK, op(target.id, "greet", a.optString(2), "affirm", affirm), false);
                if (affirm == 2) {
                    me.friends.add(target.id);
                    target.friends.add(me.id);
                    c.send(1024, OK, friendInfo(target, false), false);
                    deliver(target, 1024, friendInfo(me, false));
                }
                deliver(target, 1023, new JSONObject().put("openId", String.valueOf(me.id)).put("affirm", affirm).put("greet", a.optString(2)));
                break;
            }
            case "deleteFriend":
                if (target == null || !me.friends.remove(target.id)) {
                    c.send(1013, FAIL, "不是好友", false);
                    break;
                }
                target.friends.remove(me.id);
                c.send(1013, OK, op(target.id), false);
                deliver(target, 1009, new JSONObject().put("openId", String.valueOf(me.id)));
                break;
            case "addBlacklist":
                if (target != null) {
                    me.blacklist.add(target.id);
                    c.send(1004, OK, new JSONArray().put(friendInfo(target, true)), false);
                    c.send(1010, OK, op(target.id), false);
                }
                break;
            case "delBlacklist":
                if (target != null && me.blacklist.remove(target.id)) {
                    c.send(1012, OK, op(target.id), false);
                }
                break;
            case "AddQuestion":
                c.send(1031, OK, new JSONObject().put("questionId", nextId++), false);
                break;
            case "AddAnswer": {
                long answerId = nextId++;
                answers.put(answerId, new long[]{a.getLong(1), me.id});
                c.send(1032, OK, answerId, true);
                break;
            }
            case "AdoptAnswer": {
                long[] answer = answers.remove(a.getLong(0));
                c.send(1033, answer == null ? FAIL : OK, answer == null ? "" : String.valueOf(answer[1]), false);
                break;
            }
            case "upload":
                if (a.isNull(1)) {
                    c.send(a.getInt(0), FAIL, "文件不存在", false);
                } else {
                    c.send(a.getInt(0), OK, store(a.getString(1), a.getString(2)), false);
                }
                break;
            default:
                break;
        }
    }
}
