/*
 * Makes random account names and passwords from a letter set without l and o and a digit set
 * without 0 and 1, and reports login state from the stored current user.
 */
package com.kk.library.utils;

import android.text.TextUtils;

import com.kk.library.config.KKConfig;

import java.security.SecureRandom;

public class KKAccountUtils {
    private static final String LETTERS = "abcdefghijkmnpqrstuvwxyz";
    private static final String DIGITS = "23456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Logged in while a current user is stored. */
    public static boolean kkLoginStatus() {
        return !TextUtils.isEmpty(KKSPUtils.getInstance().getString(KKConfig.SAVE_USER_KEY, ""));
    }

    /** "kk" and 8 letters or digits. */
    public static String getRandomAccount() {
        return "kk" + random(LETTERS + DIGITS, 8);
    }

    /** 8 letters and digits, both kinds present. */
    public static String getRandomPwd() {
        // Four letters then four digits, so the digits always sit at the end, e.g. "abcd2345".
        return random(LETTERS, 4) + random(DIGITS, 4);
    }

    private static String random(String chars, int length) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            sb.append(chars.charAt(RANDOM.nextInt(chars.length())));
        }
        return sb.toString();
    }
}
