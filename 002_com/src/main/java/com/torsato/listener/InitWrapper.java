package com.torsato.listener;

import com.torsato.cache.DialogUtils;
import com.torsato.cache.HeroCore;
import com.torsato.cache.InitGate;

/**
 * Tells the game one init result. In init mode 0 both the framework server's init and the
 * channel's init must succeed first; the first failure is told at once.
 */
public class InitWrapper implements IInitListener {
    IInitListener listener;
    private int successes;

    public InitWrapper(IInitListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess() {
        if (successes < 0 || ++successes < (HeroCore.getInstance().getInitMode() == 0 ? 2 : 1)) {
            return;
        }
        InitGate.getInstance().setInitialized(true);
        DialogUtils.post(new InitSuccessTask(this));
    }

    @Override
    public void onFailed(String msg) {
        if (successes >= 0) {
            successes = Integer.MIN_VALUE;
            DialogUtils.post(new InitFailTask(this, msg));
        }
    }
}
