/*
 * Substring test in linear time: a prefix table for key is built first, then text is scanned once.
 */
package com.fenberix.im.sdk.lib.utils;

/**
 * KMP 字符串匹配
 */
public class KMPAlgorithm {

    /** text 中是否含有 key（空 key 不算匹配） */
    public static boolean matchString(String text, String key) {
        if (text == null || key == null || key.length() == 0) {
            return false;
        }
        // next[i] is the length of the longest proper prefix of key that also ends at i; for abab
        // it is 0,0,1,2.
        int[] next = new int[key.length()];
        for (int i = 1, k = 0; i < key.length(); i++) {
            while (k > 0 && key.charAt(i) != key.charAt(k)) {
                k = next[k - 1];
            }
            if (key.charAt(i) == key.charAt(k)) {
                k++;
            }
            next[i] = k;
        }
        for (int i = 0, k = 0; i < text.length(); i++) {
            while (k > 0 && text.charAt(i) != key.charAt(k)) {
                // On a mismatch the match falls back through next instead of restarting, so the
                // scan never steps back in text.
                k = next[k - 1];
            }
            if (text.charAt(i) == key.charAt(k)) {
                k++;
            }
            if (k == key.length()) {
                return true;
            }
        }
        return false;
    }
}
