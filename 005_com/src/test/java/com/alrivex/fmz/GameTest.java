/*
 * Base for the Robolectric tests. Before each test it clears the engine log, nulls cached static
 * instances of the SDK classes by reflection, and resets login, tracking and Facebook state, so no
 * test sees another's objects. It then builds MainActivity, starts the account server on the port
 * of the VALTAREN_SERVER meta-data URL, and initialises both trackers; after each test the server
 * is stopped. The helpers read what Unity received from EngineLog, read log tags, pump the main
 * looper, follow started intents into new activities, and find or fill views by resource name.
 */
package com.alrivex.fmz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alrivex.fmz.europesdk.IAPSDK;
import com.alrivex.fmz.europesdk.LoginSDK;
import com.alrivex.fmz.tracksdk.AppsFlyerTrackSdk;
import com.alrivex.fmz.tracksdk.FacebookTrackSdk;
import com.facebook.AccessToken;
import com.facebook.Profile;
import com.valtaren.libs.platform.RKPlatformManager;
import com.valtaren.libs.utils.CommonUtils;
import com.valtaren.libs.utils.FBShareUtil;
import com.valtaren.libs.utils.ResUtils;
import com.valtaren.standin.AccountServer;
import com.welvatix.purchase.InAppPurchase;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubs.EngineLog;

/**
 * The game as the Unity script runs it: the host activity, tracking started, and the account server
 * stand-in at the address of the meta-data VALTAREN_SERVER. The SDKs' singletons start afresh.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {
    protected MainActivity host;
    protected AccountServer server;

    @Before
    public void startGame() throws Exception {
        EngineLog.clear();
        // Each pair names a class and one of its static fields; setting the field to null drops
        // the instance cached by an earlier test. A renamed field makes getDeclaredField throw,
        // which fails every test.
        for (Object[] field : new Object[][]{{IAPSDK.class, "iapSdk"}, {InAppPurchase.class, "platformIAP"},
                {RKPlatformManager.class, "manager"}, {FBShareUtil.class, "mFBShareUtil"}}) {
            java.lang.reflect.Field f = ((Class<?>) field[0]).getDeclaredField((String) field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
        LoginSDK.getInstance().destore();
        AppsFlyerTrackSdk.userID = "";
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
        host = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The server can only start after the host exists, because its port is read from the
        // host's meta-data URL.
        server = new AccountServer(Uri.parse(CommonUtils.getStrMetaData(host, "VALTAREN_SERVER")).getPort());
        AppsFlyerTrackSdk.TrackInit(host);
        FacebookTrackSdk.TrackInit(host);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** What Unity's "Main Camera" received through method. */
    protected static List<String> unity(String method) {
        List<String> got = new ArrayList<>();
        for (String call : EngineLog.calls()) {
            // Matches entries shaped "UnitySendMessage(Main Camera, method, arg)" and keeps only
            // arg, dropping the prefix and the closing parenthesis. For example,
            // "UnitySendMessage(Main Camera, ResetLogin, )" yields "".
            if (call.startsWith("UnitySendMessage(Main Camera, " + method + ", ")) {
                got.add(call.substring(("UnitySendMessage(Main Camera, " + method + ", ").length(), call.length() - 1));
            }
        }
        return got;
    }

    protected static List<String> log(String tag) {
        List<String> got = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            got.add(item.msg);
        }
        return got;
    }

    protected static void idle() {
        // Runs the tasks queued on the main looper, which is where posted callbacks and UI updates
        // execute under Robolectric.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until done (the account server answers on another thread). */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Polls every 10 ms for up to 10 seconds, idling the looper each time so that callbacks
        // posted from the server's thread get to run. On timeout, the final assertTrue fails the
        // test rather than returning quietly.
        for (long end = System.currentTimeMillis() + 10000; !done.getAsBoolean() && System.currentTimeMillis() < end; ) {
            Thread.sleep(10);
            idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /** Starts the activity that from started last, which must be cls. */
    protected static <T extends Activity> T opened(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls see started
        // activities in order. If nothing was started, the intent is null and getComponent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        // The new activity is built from the same intent, so it receives every extra the starting
        // screen put in it.
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    protected static View view(Activity activity, String id) {
        // Resolves the numeric view id from its resource name at run time through ResUtils.
        return activity.findViewById(ResUtils.getId(id, activity));
    }

    protected static void type(Activity activity, String... idsAndTexts) {
        // Arguments alternate between a field id and its text. An odd count throws
        // ArrayIndexOutOfBoundsException at the last id.
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            ((TextView) view(activity, idsAndTexts[i])).setText(idsAndTexts[i + 1]);
        }
    }
}
