package com.ys.ktby.xingyun;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.ixsdk.pay.IXProxy;
import com.ixsdk.pay.login.IXUserActionListener;

/** Test only: a Xingyun SDK whose cashier takes the money, or whose sign-in refuses or gives no user. */
class TestIXProxy extends IXProxy {
    boolean paid;
    boolean refuseLogin;
    boolean noUser;
    private IXUserActionListener listener;

    static TestIXProxy install() {
        TestIXProxy sdk = new TestIXProxy();
        instance = sdk;
        return sdk;
    }

    static void uninstall() {
        instance = null;
    }

    @Override
    public void setUserActionListener(IXUserActionListener listener) {
        // The listener is kept so the refusal and no-user paths can call it themselves; the base
        // still gets it for its own sign-in.
        this.listener = listener;
        super.setUserActionListener(listener);
    }

    @Override
    public void login(Activity activity) {
        if (refuseLogin) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onLoginFail("refused"));
        } else if (noUser) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onLoginSuccess(null));
        } else {
            super.login(activity);
        }
    }

    @Override
    protected boolean charge(String orderNo, int money) {
        return paid;
    }
}
