/*
 * Stand-in for the Cocos2d-x Lua bridge: the Lua functions are handles that the script passed in;
 * each call shows what the script would receive. The handles' retain and release are the engine's
 * own book-keeping, which no caller reads: they do nothing here.
 */
package org.cocos2dx.lib;

import stubs.EngineLog;

public class Cocos2dxLuaJavaBridge {
    public static synchronized int callLuaFunctionWithString(int luaFunctionId, String value) {
        EngineLog.received("lua function " + luaFunctionId + "(" + value + ")");
        return 0;
    }

    public static int retainLuaFunction(int luaFunctionId) {
        return 0;
    }

    public static int releaseLuaFunction(int luaFunctionId) {
        return 0;
    }
}
