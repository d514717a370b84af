package com.ys.ktby.xingyun;

import com.ixsdk.pay.IXProxy;

/** Test only: a Xingyun SDK whose cashier takes the money. */
class PaidIXProxy extends IXProxy {
    static void install() {
        instance = new PaidIXProxy();
    }

    static void uninstall() {
        instance = null;
    }

    @Override
    protected boolean charge(String orderNo, int money) {
        return true;
    }
}
