/*
 * Exercises LoginSDK's platform logins end to end, checking what reaches Unity through the engine
 * log and reading AppsFlyer events from the log. Platform 200 opens LoginActivity against the
 * account server. Platform 201 goes through FacebookAutoLoginActivity, which hands the Facebook
 * result on to LoginActivity. Platform 199 signs in with a Google account from the device's
 * AccountManager. Each test calls sdkInit with the host before logging in.
 */
package com.alrivex.fmz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.alrivex.fmz.europesdk.LoginSDK;
import com.facebook.login.LoginManager;
import com.valtaren.libs.platform.apis.FacebookAutoLoginActivity;
import com.valtaren.libs.platform.apis.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

/** The login hub as the Unity script calls it: each platform's login reaches Unity's OnLoginCallback. */
public class LoginTest extends GameTest {
    private LoginSDK hub;

    @Before
    public void hub() {
        hub = LoginSDK.getInstance();
    }

    private LoginActivity valtarenLogin(String name, String pwd) throws Exception {
        hub.sdkLoginWithPlatform(200);
        LoginActivity screen = opened(host, LoginActivity.class);
        type(screen, "etUserName", name, "etPwd", pwd);
        view(screen, "btnSignIn").performClick();
        // Stops on either outcome: a successful login posts OnLoginCallback and a refused one
        // shows a toast, so the caller checks which one happened.
        waitFor(() -> !unity("OnLoginCallback").isEmpty() || ShadowToast.getLatestToast() != null);
        return screen;
    }

    @Test
    public void valtarenAccountLogsInAndOut() throws Exception {
        server.register("alice", "secret1", "alice@example.com");
        hub.sdkInit(host);
        LoginActivity screen = valtarenLogin("alice", "secret1");
        String json = unity("OnLoginCallback").get(0);
        // The callback is single-quoted JSON in which the server's user id appears as both UserId
        // and ChannelUserName. The token must be 36 characters of hex digits and dashes.
        assertTrue(json, json.matches("\\{'UserId':'10001','ChannelCode':'euvaltaren','ChannelUserName':'10001','Token':'[-0-9a-f]{36}','IsChange':'N'}"));
        assertTrue(screen.isFinishing());
        // The login logs two tracking events: register_re with an empty content id, and
        // active_game with the user id.
        assertTrue(log("AppsFlyer").contains("trackEvent register_re {af_content_id=}"));
        assertTrue(log("AppsFlyer").contains("trackEvent active_game {af_content_id=10001}"));
        // The first logout resets Unity's login once. The second, with nobody logged in, only
        // shows "Logout failed" and sends no further ResetLogin.
        hub.sdkLogout();
        assertEquals(Collections.singletonList(""), unity("ResetLogin"));
        hub.sdkLogout();
        assertEquals("Logout failed", ShadowToast.getTextOfLatestToast());
        assertEquals(1, unity("ResetLogin").size());
    }

    @Test
    public void wrongPasswordStaysOnTheScreenAndTellsUnityNothing() throws Exception {
        server.register("alice", "secret1", "alice@example.com");
        hub.sdkInit(host);
        // A wrong password produces the toast but neither closes the screen nor sends anything to
        // Unity.
        LoginActivity screen = valtarenLogin("alice", "wrong");
        assertEquals("Wrong user name or password", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertTrue(unity("OnLoginCallback").isEmpty());
    }

    @Test
    public void guestLoginIsTrackedAsADemo() throws Exception {
        hub.sdkInit(host);
        hub.sdkLoginWithPlatform(200);
        // No account is registered here, yet the guest button still yields a login under the
        // euvaltaren channel, tracked as gamedemo.
        view(opened(host, LoginActivity.class), "btnTouristSignIn").performClick();
        waitFor(() -> !unity("OnLoginCallback").isEmpty());
        assertTrue(unity("OnLoginCallback").get(0).contains("'ChannelCode':'euvaltaren'"));
        assertTrue(log("AppsFlyer").contains("trackEvent gamedemo {af_content_id=}"));
    }

    /** The Facebook screen signs in, hands the identity to the login screen, which signs in on the server. */
    @Test
    public void facebookLoginReachesUnityAsFacebook() throws Exception {
        hub.sdkInit(host);
        hub.sdkLoginWithPlatform(201);
        FacebookAutoLoginActivity facebook = opened(host, FacebookAutoLoginActivity.class);
        // FacebookAutoLoginActivity starts LoginManager.ACTION_LOGIN for a result. The test
        // answers it as Facebook would, with user id, name and token extras.
        ShadowActivity.IntentForResult login = shadowOf(facebook).getNextStartedActivityForResult();
        assertEquals(LoginManager.ACTION_LOGIN, login.intent.getAction());
        shadowOf(facebook).receiveResult(login.intent, Activity.RESULT_OK, new Intent()
                .putExtra(LoginManager.EXTRA_USER_ID, "fb42").putExtra(LoginManager.EXTRA_NAME, "Zoé")
                .putExtra(LoginManager.EXTRA_TOKEN, "fbtoken"));
        idle();
        assertTrue(facebook.isFinishing());
        // peekNextStartedActivity leaves the intent queued so that opened can build LoginActivity
        // from it next; getNextStartedActivity here would consume it.
        Intent handed = shadowOf(facebook).peekNextStartedActivity();
        // The identity travels as the string-array extra "facebook", in the order user id, name,
        // token.
        assertEquals(Arrays.asList("fb42", "Zoé", "fbtoken"), Arrays.asList(handed.getStringArrayExtra("facebook")));
        opened(facebook, LoginActivity.class);
        waitFor(() -> !unity("OnLoginCallback").isEmpty());
        assertTrue(unity("OnLoginCallback").get(0).contains("'ChannelCode':'eufacebook'"));
    }

    @Test
    public void cancelledFacebookLoginClosesTheScreen() {
        hub.sdkInit(host);
        hub.sdkLoginWithPlatform(201);
        FacebookAutoLoginActivity facebook = opened(host, FacebookAutoLoginActivity.class);
        shadowOf(facebook).receiveResult(shadowOf(facebook).getNextStartedActivityForResult().intent,
                Activity.RESULT_CANCELED, null);
        assertTrue(facebook.isFinishing());
        // The only activity the screen started is the login request itself. A cancelled result
        // hands nothing on to LoginActivity and tells Unity nothing.
        assertEquals(LoginManager.ACTION_LOGIN, shadowOf(facebook).getNextStartedActivity().getAction());
        assertEquals(null, shadowOf(facebook).getNextStartedActivity());
        assertTrue(unity("OnLoginCallback").isEmpty());
    }

    @Test
    public void googlePlusSignsInWithTheDeviceAccountAndLogsOut() {
        // The com.google account must exist before login so that sign-in finds it. Its name
        // becomes both UserId and ChannelUserName in the callback.
        shadowOf(AccountManager.get(host)).addAccount(new Account("player@gmail.com", "com.google"));
        hub.sdkInit(host);
        hub.sdkLoginWithPlatform(199);
        idle();
        assertEquals(Collections.singletonList("{'UserId':'player@gmail.com','ChannelCode':'eugoogleplus',"
                + "'ChannelUserName':'player@gmail.com','Token':'kr1234567890','IsChange':'N'}"), unity("OnLoginCallback"));
        assertTrue(log("AppsFlyer").contains("trackEvent register_gg {af_content_id=}"));
        // Logging out of this platform resets Unity once and fires no further login callback.
        hub.sdkLogout();
        idle();
        assertEquals(1, unity("ResetLogin").size());
        assertEquals(1, unity("OnLoginCallback").size());
    }

    /** No Google account on the device: the connection fails, and the signing-in dialog closes. */
    @Test
    public void failedGooglePlusConnectionClosesTheSigningInDialog() {
        hub.sdkInit(host);
        hub.sdkLoginWithPlatform(199);
        // With no account on the device, login shows a signing-in dialog, which closes once the
        // looper runs the failed connection.
        Dialog signingIn = ShadowDialog.getLatestDialog();
        assertTrue(signingIn.isShowing());
        idle();
        assertFalse(signingIn.isShowing());
        assertTrue(unity("OnLoginCallback").isEmpty());
    }

    /** Lifecycle: the first start connects Google+; its sign-in screen's result comes back through the host. */
    @Test
    public void googlePlusSignInScreenResultComesThroughTheHost() {
        hub.sdkInit(host);
        // Starting the lifecycle connects without an account on the device and posts no login.
        hub.sdkTraceStart();
        idle();
        assertTrue(unity("OnLoginCallback").isEmpty());
        hub.sdkLoginWithPlatform(199);
        // With no account, login asks for a sign-in screen through an IntentSender started on the
        // host with request code 9000.
        assertEquals(9000, shadowOf(host).getLastIntentSenderRequest().requestCode);
        shadowOf(AccountManager.get(host)).addAccount(new Account("new@gmail.com", "com.google"));
        // The result is delivered only to the host's onActivityResult. The login that follows
        // shows that the result reaches the SDK through the host.
        shadowOf(host).callOnActivityResult(9000, Activity.RESULT_OK, null);
        idle();
        assertTrue(unity("OnLoginCallback").get(0).startsWith("{'UserId':'new@gmail.com'"));
        hub.sdkTracePause();
        // Pausing and starting again reconnects with the account now on the device and posts a
        // second login.
        hub.sdkTraceStart();
        idle();
        assertEquals(2, unity("OnLoginCallback").size());
    }
}
