/*
 * Drives the account-management screens reached from the login screen through their buttons and
 * checks each answer by the toast it shows. The before method registers one account on the account
 * server and walks from the host through LoginActivity to AccountManagerActivity. Each test then
 * opens a child screen from the manager with opened, fills fields with type and sends them through
 * submit. Tests reset ShadowToast between submissions, because submit waits for any latest toast.
 */
package com.alrivex.fmz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alrivex.fmz.europesdk.LoginSDK;
import com.valtaren.libs.platform.apis.AccountManagerActivity;
import com.valtaren.libs.platform.apis.ChangePasswordActivity;
import com.valtaren.libs.platform.apis.FindPasswordActivity;
import com.valtaren.libs.platform.apis.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The account manager, opened from the login screen, and the password screens it opens. */
public class AccountScreensTest extends GameTest {
    private AccountManagerActivity manager;

    @Before
    public void openAccountManager() {
        server.register("alice", "secret1", "alice@example.com");
        LoginSDK.getInstance().sdkInit(host);
        LoginSDK.getInstance().sdkLoginWithPlatform(200);
        LoginActivity login = opened(host, LoginActivity.class);
        view(login, "btnAccountManager").performClick();
        manager = opened(login, AccountManagerActivity.class);
    }

    /**
     * Fills the given field id and text pairs, clicks btnConfirm, waits until a toast exists and
     * returns its text. An earlier toast left in place would end the wait at once, so callers
     * reset ShadowToast before a repeat call.
     */
    private String submit(Activity screen, String... idsAndTexts) throws Exception {
        type(screen, idsAndTexts);
        view(screen, "btnConfirm").performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void buttonsOpenTheirScreens() {
        view(manager, "btnGameGuide").performClick();
        Intent guide = shadowOf(manager).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, guide.getAction());
        assertEquals("https://www.facebook.com/GhostRidersfr", guide.getDataString());
        // Each opened call consumes the next started intent. The guide intent must therefore be
        // read before the next click, and each screen must be checked right after its own button.
        view(manager, "btnModifyPwd").performClick();
        opened(manager, ChangePasswordActivity.class);
        view(manager, "btnForgetPwd").performClick();
        opened(manager, FindPasswordActivity.class);
        view(manager, "btnBack").performClick();
        assertTrue(manager.isFinishing());
    }

    @Test
    public void changedPasswordLogsInAndTheOldOneIsRefused() throws Exception {
        view(manager, "btnModifyPwd").performClick();
        ChangePasswordActivity change = opened(manager, ChangePasswordActivity.class);
        // Field texts persist between submissions, and later calls change only the fields they
        // name. The second call sends old "bad" with both new fields "secret2", and the third
        // sends old "secret1" with both new fields "secret2".
        assertEquals("The two new passwords don't match", submit(change, "etName", "alice", "etOldPwd", "secret1",
                "etNewPwd1", "secret2", "etNewPwd2", "other"));
        ShadowToast.reset();
        assertEquals("Wrong user name or password", submit(change, "etOldPwd", "bad", "etNewPwd2", "secret2"));
        ShadowToast.reset();
        assertEquals("Password changed", submit(change, "etOldPwd", "secret1"));
        assertTrue(change.isFinishing());
        // Logs in once with the old password and once with the new one; only the new password
        // succeeds, so exactly one OnLoginCallback reaches Unity.
        List<String> answers = new ArrayList<>();
        for (String pwd : new String[]{"secret1", "secret2"}) {
            ShadowToast.reset();
            LoginSDK.getInstance().sdkLoginWithPlatform(200);
            LoginActivity login = opened(host, LoginActivity.class);
            type(login, "etUserName", "alice", "etPwd", pwd);
            view(login, "btnSignIn").performClick();
            waitFor(() -> ShadowToast.getLatestToast() != null);
            answers.add(ShadowToast.getTextOfLatestToast());
        }
        assertEquals(Arrays.asList("Wrong user name or password", "login_success"), answers);
        assertEquals(1, unity("OnLoginCallback").size());
    }

    @Test
    public void forgottenPasswordIsMailedToTheAccountsAddress() throws Exception {
        view(manager, "btnForgetPwd").performClick();
        FindPasswordActivity find = opened(manager, FindPasswordActivity.class);
        // A mismatched address must leave the screen open and send no mail. The second submit
        // keeps etName and corrects only etEmail.
        assertEquals("User name and email don't match", submit(find, "etName", "alice", "etEmail", "bob@example.com"));
        assertFalse(find.isFinishing());
        assertTrue(server.mails().isEmpty());
        ShadowToast.reset();
        assertEquals("A new password has been sent to your email", submit(find, "etEmail", "alice@example.com"));
        assertTrue(find.isFinishing());
        // Each recorded mail is a string whose text before the first colon is the recipient
        // address.
        assertEquals(Collections.singletonList("alice@example.com"),
                Collections.singletonList(server.mails().get(0).split(":")[0]));
    }
}
