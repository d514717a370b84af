/*
 * Renders a throwable's full printed stack trace, causes included, as one string.
 */
package com.fenberix.im.sdk.lib.utils;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ExceptionUtil {

    public static String getStackTrace(Throwable t) {
        StringWriter sw = new StringWriter();
        t.printStackTrace(new PrintWriter(sw));
        return sw.toString();
    }
}
