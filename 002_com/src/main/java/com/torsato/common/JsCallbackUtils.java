package com.torsato.common;

import com.torsato.cache.DialogUtils;

/** A script of the server's, run in the page in front (JsScriptExecutor) once that page is ready. */
public class JsCallbackUtils {
    public interface Callback {
        String getScript();
    }

    final Callback callback;

    public JsCallbackUtils(Callback callback) {
        this.callback = callback;
    }

    public void invoke() {
        DialogUtils.post(new JsCallbackRunnable(this));
    }
}
