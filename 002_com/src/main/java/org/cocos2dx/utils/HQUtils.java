package org.cocos2dx.utils;

import android.util.Log;

import com.torsato.http.ChannelManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

/**
 * The game's cloud data, kept by the framework server for the logged-in user. UploadData takes
 * the data text; DownloadData takes the Lua function (its handle, in decimal) that receives the
 * data, once.
 */
public class HQUtils {
    static Cocos2dxActivity activity;

    public static void init(Cocos2dxActivity context) {
        activity = context;
    }

    public static void UploadData(String params) {
        ChannelManager.getInstance().uploadData(params, new ChannelManager.Answer() {
            @Override
            public void onAnswer(String error) {
                Log.d("HQUtils", "upload " + (error.isEmpty() ? "done" : error));
            }
        });
    }

    public static void DownloadData(String params) {
        final int luaFunction = Integer.parseInt(params.trim());
        ChannelManager.getInstance().downloadData(new ChannelManager.Answer() {
            @Override
            public void onAnswer(final String data) {
                activity.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunction, data);
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunction);
                    }
                });
            }
        });
    }
}
