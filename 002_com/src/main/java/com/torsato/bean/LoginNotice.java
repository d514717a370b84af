package com.torsato.bean;

public class LoginNotice {
    private final String title;
    private final String message;

    public LoginNotice(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
