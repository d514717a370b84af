/*
 * Turns a throwable's printed stack trace, causes included, into one string and logs it at error
 * level under frameLib.error.
 */
package com.torsato.error;

import android.util.Log;

import java.io.PrintWriter;
import java.io.StringWriter;

public class ErrorUtils {
    public static void printExceptionInfo(Throwable e) {
        Log.e("frameLib.error", getExceptionInfo(e));
    }

    public static String getExceptionInfo(Throwable e) {
        StringWriter writer = new StringWriter();
        e.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }
}
