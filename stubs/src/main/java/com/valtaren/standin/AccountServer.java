/*
 * Stand-in for the Valtaren account server, on 127.0.0.1: guest, registered and Facebook accounts,
 * login, password change and reset (the new password is "mailed" into mails). Requests are form
 * posts to /<action>; answers are JSON with code 0 on success, and uid, token and type (1 guest,
 * 2 registered, 3 Facebook) for a login.
 */
package com.valtaren.standin;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubs.LocalFormServer;

public class AccountServer extends LocalFormServer {
    /** name -> {password, email, uid} */
    private final Map<String, String[]> users = new HashMap<>();
    private final Map<String, String> guests = new HashMap<>();
    private final Map<String, String> facebookUsers = new HashMap<>();
    private final List<String> mails = new ArrayList<>();
    private int nextUid = 10001;

    public AccountServer(int port) throws IOException {
        start(port);
    }

    /** An account registered earlier, on the game's website. */
    public synchronized void register(String name, String password, String email) {
        users.put(name, new String[]{password, email, newUid()});
    }

    public synchronized List<String> mails() {
        return new ArrayList<>(mails);
    }

    @Override
    protected String answer(String path, Map<String, String> p) {
        String action = path.substring(path.lastIndexOf('/') + 1);
        String name = p.getOrDefault("userName", "");
        String[] user = users.get(name);
        switch (action) {
            case "guest":
                return login(guests.computeIfAbsent(p.getOrDefault("deviceId", ""), k -> newUid()), 1);
            case "fblogin":
                return login(facebookUsers.computeIfAbsent(p.getOrDefault("openId", ""), k -> newUid()), 3);
            case "login":
                if (user == null || !user[0].equals(p.get("pwd"))) {
                    return fail("Wrong user name or password");
                }
                return login(user[2], 2);
            case "changepwd":
                if (user == null || !user[0].equals(p.get("oldPwd"))) {
                    return fail("Wrong user name or password");
                }
                user[0] = p.getOrDefault("newPwd", "");
                return "{\"code\":0}";
            case "findpwd":
                if (user == null || user[1].isEmpty() || !user[1].equalsIgnoreCase(p.get("email"))) {
                    return fail("User name and email don't match");
                }
                user[0] = UUID.randomUUID().toString().substring(0, 8);
                mails.add(user[1] + ": " + user[0]);
                return "{\"code\":0}";
            default:
                return fail("Unknown request " + action);
        }
    }

    private String newUid() {
        return String.valueOf(nextUid++);
    }

    private static String login(String uid, int type) {
        return "{\"code\":0,\"uid\":\"" + uid + "\",\"token\":\"" + UUID.randomUUID() + "\",\"type\":" + type + "}";
    }

    private static String fail(String msg) {
        return "{\"code\":1,\"msg\":\"" + msg + "\"}";
    }
}
