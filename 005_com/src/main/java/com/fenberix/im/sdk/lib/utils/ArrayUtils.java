/*
 * Always returns a new array, so callers may change the result without touching either input.
 */
package com.fenberix.im.sdk.lib.utils;

public class ArrayUtils {

    /** 拼接两个数组，null 当作空数组 */
    public static byte[] addAll(byte[] a, byte[] b) {
        if (a == null) {
            return b == null ? new byte[0] : b.clone();
        }
        if (b == null) {
            return a.clone();
        }
        // Example: lengths 3 and 2 give 5 bytes, with b starting at index 3.
        byte[] all = new byte[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }
}
