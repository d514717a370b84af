/*
 * Installs multidex once the base context is attached, then calls BDGameSDK.initApplication with
 * this application through reflection, logging any failure instead of rethrowing it.
 */
package com.torsato.channel.baidu;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;
import android.support.multidex.MultiDexApplication;

import com.torsato.error.ErrorUtils;

import java.lang.reflect.Method;

public class ChannelApplication extends MultiDexApplication {

    /**
     * 通过反射调用百度SDK的 initApplication
     */
    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            MultiDex.install(this);
            // Because the class and method are looked up by name, a missing class or method ends
            // in the catch block instead of stopping start-up.
            Class baidu = Class.forName("com.baidu.gamesdk.BDGameSDK");
            Method method = baidu.getMethod("initApplication",new Class[]{Application.class});
            method.invoke(null,new Object[]{this});
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }
}
