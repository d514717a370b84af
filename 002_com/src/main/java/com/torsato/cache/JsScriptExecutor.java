package com.torsato.cache;

import android.webkit.WebView;

/** Runs scripts in the framework's page in front (the init notice). */
public class JsScriptExecutor {
    private static WebView page;

    static void attach(WebView webView) {
        page = webView;
    }

    public static void execute(String script) {
        if (page != null) {
            page.evaluateJavascript(script, null);
        }
    }
}
