/*
 * Robolectric tests that drive the game activity's account calls and check what reaches Sdk37 and
 * what is sent back to the engine, as recorded by EngineLog. Each test starts from Sdk37.reset, a
 * fresh activity run through setup (onCreate, onStart and onResume) and an empty EngineLog. Work
 * the adapter posts to the main thread runs only when idle() drains the main looper. That is why
 * most calls are followed by idle() before any check.
 */
package com.solmera.qmonster;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.belvazo.msdk.api.SdkStore;
import com.sy37sdk.core.Sdk37;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;
import java.util.Arrays;
import java.util.List;
import java.util.TreeMap;

import stubs.EngineLog;

/** The Unity script's account calls through SanQiWan, BelvaZoCore and SdkAdapter. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private ActivityController<AndquitActivity> controller;
    private AndquitActivity activity;

    @Before
    public void start() {
        // Reset comes before the activity is built, because setup already shows the float window
        // that lifecycleReachesTheSdk checks.
        Sdk37.reset();
        controller = Robolectric.buildActivity(AndquitActivity.class).setup();
        activity = controller.get();
        // Cleared after setup, so only calls made by the test itself are compared.
        EngineLog.clear();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each successful login sends exactly these two messages: the token first, then LoginGame.
     */
    private static List<String> loginSent(String token) {
        return Arrays.asList("UnitySendMessage(_37Wan_Obj, SetSQWToken, " + token + ")",
                "UnitySendMessage(_37Wan_Obj, LoginGame, something)");
    }

    @Test
    public void lifecycleReachesTheSdk() {
        assertTrue(Sdk37.floatWindowShown());
        // Pausing and then stopping the activity hides the window that showed on resume.
        controller.pause().stop();
        assertFalse(Sdk37.floatWindowShown());
    }

    @Test
    public void emptyAppKeyFailsInit() {
        String key = SanQiWan.APPKEY;
        // APPKEY is static, so it is restored in finally even when the assertion fails; otherwise
        // later tests would build with an empty key.
        SanQiWan.APPKEY = "";
        try {
            Robolectric.buildActivity(AndquitActivity.class).setup();
            assertEquals("初始化失败,appkey为空", ShadowToast.getTextOfLatestToast());
        } finally {
            SanQiWan.APPKEY = key;
        }
    }

    @Test
    public void loginSendsTokenThenLoginGameOnce() {
        activity.onSanQiLogin();
        // The second call comes while the first is unanswered and adds nothing. After idling,
        // exactly one token message and one LoginGame arrive.
        activity.onSanQiLogin();   // the login form is open: ignored
        idle();
        String token = SdkStore.getToken(activity);
        assertFalse(token.isEmpty());
        assertEquals(loginSent(token), EngineLog.calls());
        EngineLog.clear();
        // Once the first login has been answered, a new call is accepted and sends its own pair.
        activity.onSanQiLogin();   // answered: a new login may open
        idle();
        assertEquals(2, EngineLog.calls().size());
    }

    @Test
    public void switchInFloatWindowAndChangeAccountLogTheNewAccountIn() {
        activity.onSanQiLogin();
        idle();
        String first = SdkStore.getToken(activity);
        EngineLog.clear();
        // A switch from the float window yields a new token and the same two messages as a login,
        // with no call on the activity.
        Sdk37.switchInFloatWindow();
        idle();
        String switched = SdkStore.getToken(activity);
        assertNotEquals(first, switched);
        assertEquals(loginSent(switched), EngineLog.calls());
        EngineLog.clear();
        // The game-side account change also ends in a new token and the same pair of messages.
        activity.SQchangeAccount();
        idle();
        assertNotEquals(switched, SdkStore.getToken(activity));
        assertEquals(loginSent(SdkStore.getToken(activity)), EngineLog.calls());
    }

    @Test
    public void logoutEndsTheProcess() {
        activity.onSanQiLogin();
        idle();
        SecurityManager before = System.getSecurityManager();
        // This security manager allows every check except exit. System.exit then throws a
        // SecurityException carrying the status, instead of ending the test JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            activity.onSanQiLogout();
            idle();
            // Reached only if logout returned without trying to exit.
            fail("no exit");
        } catch (SecurityException e) {
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restored so later tests run without the exit block.
            System.setSecurityManager(before);
        }
    }

    @Test
    public void roleInfoReachesTheSdk() {
        activity.SQsubmitPlayerData("s1", "一区", "r9", "勇者", "12", "300", "公会", "3");
        // A TreeMap sorts the keys, so the comparison doesn't depend on the order of the SDK's
        // map. Each value arrives as the string passed in.
        assertEquals("{balance=300, partyName=公会, roleId=r9, roleLevel=12, roleName=勇者, serverId=s1, "
                + "serverName=一区, vipLevel=3}", new TreeMap<>(Sdk37.roleInfo()).toString());
    }

    @Test
    public void idsGoToUnity() {
        activity.GetSQPID();
        activity.GetSQGameID();
        // Each id goes out under its own method name, in call order, with the partner and game ids
        // from the config asset.
        assertEquals(Arrays.asList("UnitySendMessage(_37Wan_Obj, SetPartnerID, YOUR_PARTNER_ID)",
                "UnitySendMessage(_37Wan_Obj, SetSQWGameID, YOUR_GAME_ID)"), EngineLog.calls());
    }
}
