/*
 * Base for the IM tests. Before each test it starts an IM server and an update server on free
 * ports, writes their addresses into the manifest meta-data, and makes a fresh activity the Unity
 * current activity. After each test it releases the bridge and stops both servers. Tests call
 * startInit or initSdk, then login, and read results with await, which scans EngineLog for the
 * next UnitySendMessage to ImObj. Peer gives each further user its own core engine, whose handler
 * messages are kept for its own await.
 */
package com.fenberix.im.sdk.lib;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenberix.im.sdk.core.ImServer;
import com.fenberix.im.sdk.core.UpdateServer;
import com.fenberix.im.sdk.lib.logic.ImSdkManager;
import com.fenberix.imsdk.db.DbOpenHelper;
import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.EngineLog;

/** Starts the stand-in IM and update servers (ports from the manifest) and the SDK as Unity does. */
public abstract class ImTestSupport {
    protected ImServer imServer;
    protected UpdateServer updateServer;
    protected Activity activity;
    protected FenberixImBridge bridge;

    @Before
    public void startServers() throws Exception {
        EngineLog.clear();
        imServer = new ImServer();
        // Port 0 lets the system pick a free port, which is read back with port().
        imServer.start(0);
        updateServer = new UpdateServer();
        updateServer.start(0);
        // the manifest's settings, pointed at this run's servers
        Context app = RuntimeEnvironment.getApplication();
        Bundle meta = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData;
        meta.putString("FENBERIX_IM_SERVER", "127.0.0.1:" + imServer.port());
        meta.putString("FENBERIX_UPDATE_URL", "http://127.0.0.1:" + updateServer.port() + "/update");
        // -1 turns off the minimum time between sends, so tests can send back to back.
        ImSdkManager.minSendMessageTime = -1;
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        DbOpenHelper.getInstance(activity).closeDB(); // a database helper left by the last test's threads
    }

    @After
    public void stopServers() throws Exception {
        // Only a test that created a bridge has one to release.
        if (bridge != null) {
            bridge.releaseInstance();
            idle();
            sleep(300); // lets the SDK's worker threads end before the next test
            idle();
        }
        imServer.stop();
        updateServer.stop();
    }

    protected static void idle() {
        // Runs the main looper's pending tasks, where both the bridge's and the Peers' handlers
        // deliver.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** SDKInit as Unity calls it, until initCompleteResp arrives. */
    protected FenberixImBridge initSdk() {
        startInit();
        await("initCompleteResp");
        return bridge;
    }

    protected void startInit() {
        bridge = FenberixImBridge.getInstance();
        idle();
        try { // the bridge keeps the first Unity activity it saw: this test's activity instead
            java.lang.reflect.Field f = FenberixImBridge.class.getDeclaredField("activity");
            f.setAccessible(true);
            f.set(bridge, activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        bridge.SDKInit("1001", false, "ImObj");
    }

    protected String login(String userId, String nick) {
        bridge.bindingLogin("{\"userId\":\"" + userId + "\",\"nickName\":\"" + nick + "\",\"iconUrl\":\"cp_" + userId
                + "\",\"level\":\"7\",\"vip\":\"2\"}", "s1", "[\"world\",\"guild\"]");
        return await("onLoginSuccessResp");
    }

    /** The first message to Unity's method that arrives from now on (earlier ones are dropped). */
    protected String await(String method) {
        // Each logged call has the form UnitySendMessage(ImObj, method, payload), so the payload
        // is the text between the prefix and the closing parenthesis. On a match the log is
        // cleared and the later calls are put back: with calls [x, m, y], awaiting m returns m's
        // payload and leaves [y]. The wait gives up after 10 s.
        String prefix = "UnitySendMessage(ImObj, " + method + ", ";
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle();
            List<String> calls = EngineLog.calls();
            for (int i = 0; i < calls.size(); i++) {
                if (calls.get(i).startsWith(prefix)) {
                    EngineLog.clear();
                    List<String> rest = calls.subList(i + 1, calls.size());
                    for (String c : rest) {
                        EngineLog.received(c);
                    }
                    String c = calls.get(i);
                    return c.substring(prefix.length(), c.length() - 1);
                }
            }
            sleep(10);
        }
        fail("no " + method + " in " + EngineLog.calls());
        return null;
    }

    protected static void waitUntil(java.util.function.BooleanSupplier done) {
        // Polls every 10 ms for up to 10 s, running the main looper each time so posted work can
        // make the condition true. The condition is checked once more after the loop.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            idle();
            sleep(10);
        }
        if (!done.getAsBoolean()) {
            fail("timed out");
        }
    }

    /**
     * Returns the openId from a login result JSON.
     */
    protected static String id(String loginJson) {
        return com.google.gson.JsonParser.parseString(loginJson).getAsJsonObject().get("openId").getAsString();
    }

    protected static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    /** A second user B on the same server: an engine of its own, its replies kept in order. */
    protected static class Peer {
        final List<Message> got = new ArrayList<>();
        final com.fenberix.im.sdk.core.FenberixImSdk engine;

        Peer(Activity activity, String userId, String nick) {
            // The handler runs on the main looper and keeps a copy of each message made with
            // Message.obtain, because the looper recycles the original after handleMessage
            // returns.
            engine = new com.fenberix.im.sdk.core.FenberixImSdk(activity, new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    got.add(Message.obtain(msg));
                }
            }, "1001", false);
            // Binding logs the user in, and the peer's openId is read from the first message with
            // what 1001.
            engine.binding("{\"userId\":\"" + userId + "\",\"nickName\":\"" + nick + "\"}", "s1", "[\"world\"]");
            id = Long.parseLong(com.google.gson.JsonParser.parseString(await(1001).obj.toString())
                    .getAsJsonObject().get("openId").getAsString());
        }

        final long id;

        /**
         * Returns and removes the first kept message with the given what, so repeated awaits for
         * the same code yield messages in arrival order. It fails after 10 s.
         */
        Message await(int what) {
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                idle();
                for (Message m : got) {
                    if (m.what == what) {
                        got.remove(m);
                        return m;
                    }
                }
                sleep(10);
            }
            fail("peer got no " + what);
            return null;
        }
    }
}
