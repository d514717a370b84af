package com.ys.ktby.xingyun;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ys.uitls.GameHelper;
import com.ys.uitls.plugin.PluginMgr;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubs.EngineLog;

/** Test helper: the game as the script sees it (messages in, SDK calls and callbacks out). */
final class Game {
    static final int LUA_HANDLER = 7;

    static ActivityController<? extends Activity> start() {
        EngineLog.clear();
        ActivityController<AppActivity> c = Robolectric.buildActivity(AppActivity.class).setup();
        GameHelper.registPlatHandle_Lua("cb", LUA_HANDLER);
        return c;
    }

    /** A script message through the sync bridge; the main thread then runs what it posted. */
    static String send(String json) {
        String r = GameHelper.recvGameMsg_lua_sync(json);
        idle();
        return r;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the Xingyun SDK was asked. */
    static List<String> sdk() {
        return logs("IXProxy");
    }

    static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) lines.add(item.msg);
        return lines;
    }

    /** The callbacks that reached the script's handler. */
    static List<JSONObject> callbacks() throws Exception {
        List<JSONObject> out = new ArrayList<>();
        String prefix = "lua function " + LUA_HANDLER + "(";
        for (String call : EngineLog.calls()) {
            if (call.startsWith(prefix)) out.add(new JSONObject(call.substring(prefix.length(), call.length() - 1)));
        }
        return out;
    }

    static JSONObject lastCallback(String name) throws Exception {
        JSONObject last = null;
        for (JSONObject cb : callbacks()) if (cb.getString("name").equals(name)) last = cb;
        return last;
    }

    /** The plugin registry lives for the process; each test starts a new application. */
    static void reset() throws Exception {
        Field f = PluginMgr.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }
}
