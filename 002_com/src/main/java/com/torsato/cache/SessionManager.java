package com.torsato.cache;

/** The framework server's session of the logged-in user (its token). */
public class SessionManager {
    private static final SessionManager instance = new SessionManager();
    private String token = "";

    public static SessionManager getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void clear() {
        token = "";
    }
}
