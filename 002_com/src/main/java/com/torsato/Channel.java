package com.torsato;

import com.torsato.base.ILifecycleBase;
import com.torsato.base.IPayBase;
import com.torsato.base.ISdkBase;
import com.torsato.base.IUserBase;

/**
 * A channel adapter: the singletons Sdk, User, Pay and Lifecycle of the package
 * com.torsato.channel.<ccn>, where ccn is the custom param "channel_ccn".
 */
class Channel {
    private final ISdkBase sdk;
    private final IUserBase user;
    private final IPayBase pay;
    private final ILifecycleBase lifecycle;

    Channel(String ccn) throws ReflectiveOperationException {
        String pkg = "com.torsato.channel." + ccn + ".";
        sdk = (ISdkBase) instance(pkg + "Sdk");
        user = (IUserBase) instance(pkg + "User");
        pay = (IPayBase) instance(pkg + "Pay");
        lifecycle = (ILifecycleBase) instance(pkg + "Lifecycle");
    }

    private static Object instance(String className) throws ReflectiveOperationException {
        return Class.forName(className).getMethod("getInstance").invoke(null);
    }

    ISdkBase getSdk() {
        return sdk;
    }

    IUserBase getUser() {
        return user;
    }

    IPayBase getPay() {
        return pay;
    }

    ILifecycleBase getLifecycle() {
        return lifecycle;
    }
}
