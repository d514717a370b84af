/*
 * Relays exit results to the wrapped listener through DialogUtils.post; with a null listener
 * success posts nothing, while failure still posts ExitFailTask, which then does nothing.
 */
package com.torsato.listener;

import com.torsato.cache.DialogUtils;

/** Wraps the exit listener. */
public class ExitWrapper implements IExitListener {
    IExitListener listener;

    public ExitWrapper(IExitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        if (listener != null) {
            DialogUtils.post(new Runnable() {
                @Override
                public void run() {
                    listener.onSuccess();
                }
            });
        }
    }

    @Override
    public void onFailed(String msg) {
        DialogUtils.post(new ExitFailTask(this, msg));
    }
}
