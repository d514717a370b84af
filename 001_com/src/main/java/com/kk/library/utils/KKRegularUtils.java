package com.kk.library.utils;

public class KKRegularUtils {
    /** Letters and digits only (accounts and passwords). */
    public static boolean matchValue(String value) {
        return value != null && value.matches("[A-Za-z0-9]+");
    }

    /** A real name: 2 to 15 Chinese characters, a middle dot allowed between parts. */
    public static boolean matchRegular(String name) {
        return name != null && name.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*") && name.length() >= 2
                && name.length() <= 15;
    }
}
