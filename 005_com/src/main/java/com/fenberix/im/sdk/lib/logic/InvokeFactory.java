/*
 * Loads an engine class by name and calls its methods reflectively. invokeClass must run first to
 * build the single instance kept in invokeObj; invokeMethod then looks up each call by name and
 * exact parameter types on that instance. Loading errors propagate to the caller, while every call
 * failure becomes a false result.
 */
package com.fenberix.im.sdk.lib.logic;

import android.annotation.SuppressLint;
import android.content.Context;

import com.github.syvilia.android.im.util.Log;
import com.fenberix.im.sdk.lib.FenberixImSdk;
import com.fenberix.im.sdk.lib.config.SystemConfigFactory;
import com.fenberix.im.sdk.lib.constant.ImConstants;
import com.fenberix.im.sdk.lib.dynamicload.utils.JarUtils;

import dalvik.system.DexClassLoader;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;

/**
 * 根据class 反射具体的方法及参数
 */
public class InvokeFactory {

    /**
     * invoke class instance
     */
    private Object invokeObj;

    /**
     * invoke class to init
     *
     * @param className                classname
     * @param context                  context
     * @param constructorClassArray    constructorClass types
     * @param constructorParameterArray constructorClass parameters
     * @throws Exception
     */
    @SuppressLint("NewApi") public void invokeClass(String className, Context context, Class[] constructorClassArray, Object[] constructorParameterArray) throws Exception {
        Class engineClass;
        // In debug mode the class comes from the app's own class path; otherwise it is loaded from
        // the jar named by ImConstants.jarFileName under the configured jar path, a name that
        // UpdateVersionLogic.init may replace from stored update info.
        if (FenberixImSdk.isDebugMode) {
            engineClass = Class.forName(className);
        } else {
            DexClassLoader dexClassLoader = JarUtils.getDexClassLoader(
                    context, ImConstants.jarFileName,
                    SystemConfigFactory.getInstance().getJarPath());
            //加载jar里面对应的类
            engineClass = dexClassLoader.loadClass(className);
        }
        // getConstructor finds only public constructors whose parameter types match the array
        // exactly; if none matches, NoSuchMethodException reaches the caller.
        Constructor constructor = engineClass.getConstructor(constructorClassArray);
        invokeObj = constructor.newInstance(constructorParameterArray);
    }

    /**
     * 调用方法
     *
     * @param methodName            methodName
     * @param ParameterTypeArray    method parameter
     * @param ParameterValueArray   method value
     * @return object
     */
    public Object invokeMethod(String methodName,
                               Class<?>[] ParameterTypeArray, Object[] ParameterValueArray) {
        Object result;
        try {
            if(null !=invokeObj){
                // getDeclaredMethod searches only methods declared on the runtime class itself,
                // not inherited ones; a non-public match makes invoke throw
                // IllegalAccessException, which the catch below turns into false.
                Method method = invokeObj.getClass().getDeclaredMethod(methodName,ParameterTypeArray);
                result = method.invoke(invokeObj, ParameterValueArray);
            }else{
                Log.e("映射调用方法：" + methodName + " 出错...");
                // Boolean false comes back both here and after exceptions, so a caller cannot tell
                // a failed call from an engine method that itself returned false.
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions thrown inside the engine method arrive wrapped in
            // InvocationTargetException and end up here as well.
            result = false;
        }
        return result;
    }


}
