/*
 * True for any string of at least one character, spaces included.
 */
package com.fenberix.im.sdk.lib.utils;

public class StringUtils {

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
