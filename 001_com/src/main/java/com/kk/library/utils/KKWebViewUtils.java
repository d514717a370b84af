package com.kk.library.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The H5 cashier's WebView: web pages open in place; a pay app's link (weixin://, alipays://…)
 * opens that app, and the cashier checks the order when the player comes back.
 */
public class KKWebViewUtils {
    private static final KKWebViewUtils INSTANCE = new KKWebViewUtils();
    /** The page the cashier opened last. */
    public String openUrlArr;

    public static KKWebViewUtils ins() {
        return INSTANCE;
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView(Context context, WebView webView, String url) {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String link) {
                if (link.startsWith("http://") || link.startsWith("https://")) {
                    return false;
                }
                try {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                } catch (Exception e) {
                    KLog.i("no app for " + link);
                }
                return true;
            }
        });
        webView.loadUrl(url);
    }
}
