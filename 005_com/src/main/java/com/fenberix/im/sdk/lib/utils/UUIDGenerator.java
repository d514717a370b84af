/*
 * Random version-4 UUID as 32 hex characters, with the dashes removed.
 */
package com.fenberix.im.sdk.lib.utils;

import java.util.UUID;

public class UUIDGenerator {

    public static String getUUID() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
