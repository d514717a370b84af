package com.priratra.yx.baidu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.torsato.SdkSplashActivity;
import com.torsato.cache.InitGate;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.EngineLog;
import stubs.torsato.HeroServer;

/** Starts the part as Android does and drives it as the player and the Lua script would. */
final class Game {
    static SdkSplashActivity splash;

    /** The launcher splash, then the game activity it starts; the engine gets the init result. */
    static AppActivity start(String... serverSettings) throws Exception {
        return start(null, serverSettings);
    }

    /** The same, saving the first screen (the splash) to the given file. */
    static AppActivity start(java.io.File firstScreen, String... serverSettings) throws Exception {
        HeroServer.start().reset();
        for (int i = 0; i < serverSettings.length; i += 2) {
            HeroServer.instance.settings.put(serverSettings[i], serverSettings[i + 1]);
        }
        EngineLog.clear();
        InitGate.getInstance().setInitialized(false); // a new process
        splash = Robolectric.buildActivity(SdkSplashActivity.class).setup().get();
        if (firstScreen != null) {
            stubs.DeviceScreen.save(splash, firstScreen);
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SdkSplashActivity.SPLASH_MILLIS + 100));
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(splash).getNextStartedActivity()) != null);
        ActivityController<AppActivity> game = Robolectric.buildActivity(AppActivity.class, next[0]).setup();
        waitFor(() -> received("OnGamePlatformInitRet"));
        return game.get();
    }

    static boolean received(String call) {
        for (String c : EngineLog.calls()) {
            if (c.startsWith(call)) {
                return true;
            }
        }
        return false;
    }

    /** Runs the main looper and waits for the worker threads until the condition holds (10 s). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(50);
        }
        fail("timed out; engine received " + EngineLog.calls());
    }

    /** The message of the dialog on top ("" if none). */
    static String message() {
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        android.widget.TextView text = dialog == null ? null : dialog.findViewById(android.R.id.message);
        return text == null ? "" : text.getText().toString();
    }

    /** Presses a button of the dialog on top (as the player would). */
    static void press(int which) throws InterruptedException {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog.getButton(which));
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The role JSON of the script's CreateRole, EnterGame and UpdateRole. */
    static String role(String roleId, int level) {
        return "{\"userId\":\"" + roleId + "\",\"userName\":\"阿青\",\"svrId\":\"3\",\"svrName\":\"三服\",\"userLv\":\""
                + level + "\",\"viplv\":\"1\",\"money\":\"500\",\"guildName\":\"\",\"guildId\":\"\","
                + "\"registerTime\":\"1700000000000\",\"power\":\"1200\",\"levelExp\":\"30\",\"gold\":\"60\"}";
    }

    /** The order JSON of the script's BuyGoods; price in yuan. */
    static String order(String orderId, String goodId, String price) {
        return "{\"orderId\":\"" + orderId + "\",\"goodId\":\"" + goodId + "\",\"ext\":\"x\",\"svrId\":\"3\",\"svrName\":\"三服\","
                + "\"accId\":\"r1\",\"userName\":\"阿青\",\"level\":\"5\",\"vipLv\":\"1\",\"money\":\"500\",\"guildName\":\"\","
                + "\"guildId\":\"\",\"power\":\"1200\",\"diamondGet\":\"60\",\"diamondDonate\":\"\",\"price\":\"" + price + "\"}";
    }

    static void login() throws InterruptedException {
        org.cocos2dx.utils.HQPlatform.Login();
        press(DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> received("SetGamePlatformLoginRet"));
    }
}
