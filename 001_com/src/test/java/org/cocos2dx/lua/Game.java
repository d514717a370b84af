package org.cocos2dx.lua;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.belrevex.open.fastaccess.server.FastAccessServer;
import com.kk.library.config.KKKeyConfig;
import com.kk.library.widget.KKFloatBallUtils;
import com.kk.server.KKServer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import stubs.DeviceScreen;
import stubs.EngineLog;

/** Test support: the stand-in servers the manifest and build info point at, the game's start, waiting. */
final class Game {
    /** Replies the KK server gives instead of its own, by path (e.g. an error page). */
    static final Map<String, String> KK_REPLIES = new ConcurrentHashMap<>();
    static final KKServer KK = new KKServer("kk7k7kmailiang", "800800800") {
        @Override
        protected String answer(String path, Map<String, String> fields) {
            String reply = KK_REPLIES.get(path);
            return reply != null ? reply : super.answer(path, fields);
        }
    };
    static final FastAccessServer FAST = new FastAccessServer();

    private Game() {
    }

    /** Starts the game as Android does and waits until the SDK init reached the engine. */
    static AppActivity start() throws Exception {
        KK.start(18712);
        FAST.start(18711);
        KK_REPLIES.clear();
        BelrevexSDK.IS_BelrevexSDK_OK = false;
        KKKeyConfig.APPKEY = null;
        KKFloatBallUtils.ins().floatBall = null;
        KKFloatBallUtils.ins().show = false;
        EngineLog.clear();
        AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        waitFor(() -> got("setCCBelrevexSDKInitStatus"));
        return activity;
    }

    static boolean got(String call) {
        return EngineLog.calls().stream().anyMatch(c -> c.startsWith(call));
    }

    static long count(String call) {
        return EngineLog.calls().stream().filter(c -> c.startsWith(call)).count();
    }

    /** Runs the main looper until the condition holds (server answers come from other threads). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out; engine received " + EngineLog.calls());
            }
            Thread.sleep(10);
        }
    }

    /** Lets outstanding server calls finish. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static void type(Dialog dialog, int id, String text) {
        ((TextView) dialog.findViewById(id)).setText(text);
    }

    static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the login dialog through the script's SDKLogin and sends a registration; returns the dialog. */
    static Dialog register(String name, String pwd) throws Exception {
        BelrevexSDK.SDKLogin(false);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog d = dialog();
        save(d, "login.png");
        click(d, com.kk.library.R.id.ll_regist);
        type(d, com.kk.library.R.id.et_regist_username, name);
        type(d, com.kk.library.R.id.et_regist_pwd, pwd);
        click(d, com.kk.library.R.id.tv_regitst);
        return d;
    }

    /** Logs in through the script's SDKLogin and the dialog's registration; returns the KK user id. */
    static String registerAndLogin(String name, String pwd) throws Exception {
        Dialog d = register(name, pwd);
        waitFor(() -> d.findViewById(com.kk.library.R.id.ll_login_regist_suc).getVisibility() == View.VISIBLE);
        loggingIn(() -> click(d, com.kk.library.R.id.tv_enter_game));
        return KK.accounts.get(name).userid;
    }

    interface Action {
        void run() throws Exception;
    }

    /** Runs the action, then waits until one more login reached the engine, and the real-name query after it. */
    static void loggingIn(Action action) throws Exception {
        long logins = count("setCCBelrevexSDKLoginStatusVar(1)");
        long queries = count("setCCBelrevexSDKSpecialInvokeVar");
        action.run();
        waitFor(() -> count("setCCBelrevexSDKLoginStatusVar(1)") > logins && count("setCCBelrevexSDKSpecialInvokeVar") > queries);
    }

    /** Saves what a dialog shows (its own window) as a PNG. */
    static void save(Dialog dialog, String name) throws Exception {
        DeviceScreen.save(dialog.getWindow(), new File("target", name));
    }
}
