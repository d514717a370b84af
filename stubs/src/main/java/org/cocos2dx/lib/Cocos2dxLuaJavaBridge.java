/*
 * Stand-in for the Cocos2d-x Lua bridge: the Lua functions are handles that the script passed in;
 * each call shows what the script would receive. A handle lives while its retain count is above 0.
 */
package org.cocos2dx.lib;

import java.util.HashMap;
import java.util.Map;

import stubs.EngineLog;

public class Cocos2dxLuaJavaBridge {
    private static final Map<Integer, Integer> retained = new HashMap<>();

    public static synchronized int callLuaFunctionWithString(int luaFunctionId, String value) {
        EngineLog.received("lua function " + luaFunctionId + "(" + value + ")");
        return 0;
    }

    public static synchronized int retainLuaFunction(int luaFunctionId) {
        int count = retained.getOrDefault(luaFunctionId, 1) + 1;
        retained.put(luaFunctionId, count);
        return count;
    }

    public static synchronized int releaseLuaFunction(int luaFunctionId) {
        int count = retained.getOrDefault(luaFunctionId, 1) - 1;
        if (count > 0) {
            retained.put(luaFunctionId, count);
        } else {
            retained.remove(luaFunctionId);
        }
        return count;
    }
}
