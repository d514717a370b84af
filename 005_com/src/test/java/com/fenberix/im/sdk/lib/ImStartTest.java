/*
 * Covers the IM SDK's life cycle as Unity drives it: SDKInit with its update check, bindingLogin
 * and autoLogin, logout, releaseInstance, and the jar update flow from the update server. Update
 * tests queue an offer before init and then check the jar directory, ImConstants.jarFileName and
 * the stored update info. The second offer argument is 1 in the silent cases and 0 in the case
 * where a dialog is shown and answered by clicking its positive button.
 */
package com.fenberix.im.sdk.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.fenberix.im.sdk.lib.config.SystemConfigFactory;
import com.fenberix.im.sdk.lib.constant.ImConstants;
import com.fenberix.im.sdk.lib.service.VioceService;
import com.fenberix.im.sdk.lib.utils.VersionUtil;
import com.fenberix.imsdk.db.DbOpenHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The IM SDK started from Unity: init, login, logout, release. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImStartTest extends ImTestSupport {

    @Test
    public void initThenTwoUsersLogInOneAfterTheOther() {
        initSdk();
        // Init queries the update server with the game id passed to SDKInit.
        assertTrue(updateServer.lastQuery().contains("\"gameId\":1001"));

        JsonObject a = JsonParser.parseString(login("u1", "Alice")).getAsJsonObject();
        String idA = a.get("openId").getAsString();
        assertEquals("cp_u1", a.get("iconUrl").getAsString());
        assertEquals("7", a.get("userLevel").getAsString());
        // Login starts VioceService with A's numeric openId as the fenberixId extra.
        Intent service = shadowOf(activity).getNextStartedService();
        assertEquals(VioceService.class.getName(), service.getComponent().getClassName());
        assertEquals(Long.parseLong(idA), service.getLongExtra("fenberixId", 0));
        bridge.getFriendList();
        assertEquals("[]", await("getFriendListResp"));
        // Each user gets a database named by openId plus my_im.db, so after B logs in the helper
        // points at B's file.
        assertEquals(idA + "my_im.db", DbOpenHelper.getInstance(activity).getDatabaseName());

        bridge.logout();
        assertEquals("注销成功", await("onLogoutResp"));

        String idB = JsonParser.parseString(login("u2", "Bob")).getAsJsonObject().get("openId").getAsString();
        assertNotEquals(idA, idB);
        bridge.getFriendList();
        await("getFriendListResp");
        assertEquals(idB + "my_im.db", DbOpenHelper.getInstance(activity).getDatabaseName());
        bridge.logout();
        await("onLogoutResp");
        // autoLogin after logout logs in again as the last user, B.
        bridge.autoLogin("s1", "[\"world\"]");
        assertEquals(idB, id(await("onLoginSuccessResp")));
    }

    @Test
    public void refusedLoginThirdBindQueryAndLostNetwork() {
        initSdk();
        // Login JSON without a userId ends in onLoginFailResp.
        bridge.bindingLogin("{\"nickName\":\"NoId\"}", "s1", "[]");
        assertEquals("用户信息缺少userId", await("onLoginFailResp"));
        login("u1", "Alice");
        bridge.queryThirdBindInfo("u1");
        assertTrue(await("onQueryThirdBindInfo").contains("\"result\":0"));
        bridge.queryThirdBindInfo("nobody");
        assertEquals("{\"result\":1,\"msg\":\"查找的用户不存在！\"}", await("onQueryThirdBindInfo"));
        imServer.pushSystemMessage("0|1|维护通知");
        assertEquals("维护通知", await("onSystemMessageNotify"));
        try {
            // Stopping the server makes A's side report network status 1300. The server is then
            // restarted on the same port.
            imServer.stop();
            assertEquals("1300", await("onNetWorkStatusNotify"));
            imServer.start(imServer.port());
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void forcedUpdateWithTheSameSignatureIsTakenSilently() throws Exception {
        // An offer whose name leads out of the jar directory is not written there. After release,
        // the same jar under a plain name is installed without a dialog, becomes jarFileName, and
        // its version 101 is stored.
        updateServer.offer(101, 1, "../fenberix_im_sdk_1.0.3.jar", assetJar());
        initSdk();
        assertFalse(new File(SystemConfigFactory.getInstance().getJarPath(), "../fenberix_im_sdk_1.0.3.jar").exists());
        bridge.releaseInstance();
        idle();
        updateServer.offer(101, 1, "fenberix_im_sdk_1.0.3.jar", assetJar());
        initSdk();
        assertTrue(new File(SystemConfigFactory.getInstance().getJarPath(), "fenberix_im_sdk_1.0.3.jar").isFile());
        assertEquals("fenberix_im_sdk_1.0.3.jar", ImConstants.jarFileName);
        assertEquals(101, VersionUtil.getStroeUpdateInfo(SystemConfigFactory.getInstance().getUpdateInfoStrorePath(),
                SystemConfigFactory.getInstance().getUpdateInfoStroreFileName()).getVerSionNumber());
    }

    @Test
    public void offeredUpdateWithAnotherSignatureIsRefusedAfterTheDialog() throws Exception {
        String before = ImConstants.jarFileName;
        // An unsigned jar is offered with 0, which brings up the dialog. After it is confirmed,
        // init still completes, but the jar is not saved and jarFileName keeps its earlier value.
        updateServer.offer(102, 0, "evil.jar", unsignedJar());
        startInit();
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("检测到IM有更新！", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("初始化成功", await("initCompleteResp"));
        assertFalse(new File(SystemConfigFactory.getInstance().getJarPath(), "evil.jar").exists());
        assertEquals(before, ImConstants.jarFileName);
    }

    /**
     * Returns the jar bundled in assets, offered back as an update so that its signature matches
     * the bundled one.
     */
    private byte[] assetJar() throws Exception {
        try (InputStream in = activity.getAssets().open("fenberix_im_sdk_1.0.2_20150402.jar")) {
            return in.readAllBytes();
        }
    }

    /**
     * Builds an in-memory jar with one entry and no signature.
     */
    private static byte[] unsignedJar() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (JarOutputStream jar = new JarOutputStream(bytes)) {
            jar.putNextEntry(new JarEntry("engine.txt"));
            jar.write("not signed".getBytes());
        }
        return bytes.toByteArray();
    }

    @Test
    public void withoutExternalStorageTheBundledJarSignatureStillLetsTheSameSignatureUpdateIn() throws Exception {
        // With external storage unmounted, the same-signature jar is still taken, as the
        // jarFileName check shows.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_UNMOUNTED);
        updateServer.offer(101, 1, "fenberix_im_sdk_1.0.3.jar", assetJar());
        initSdk();
        assertEquals("fenberix_im_sdk_1.0.3.jar", ImConstants.jarFileName);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void sdkInitRightAfterTheFirstGetInstanceOnUnitysOwnThread() throws Exception {
        // Clearing the private static singleton makes getInstance build a new bridge. Calling it
        // on a plain thread, like Unity's, checks that SDKInit right after creation throws
        // nothing.
        java.lang.reflect.Field single = FenberixImBridge.class.getDeclaredField("fenberixImBridge");
        single.setAccessible(true);
        FenberixImBridge earlier = (FenberixImBridge) single.get(null);
        single.set(null, null); // as in a fresh process
        Throwable[] thrown = new Throwable[1];
        Thread unity = new Thread(() -> {
            try {
                bridge = FenberixImBridge.getInstance();
                bridge.SDKInit("1001", false, "ImObj");
            } catch (Throwable t) {
                thrown[0] = t;
            }
        });
        unity.start();
        unity.join();
        // The earlier bridge is removed from EventBus and from the MessageEventSource listener
        // lists, so only the new bridge reacts to events in this and later tests.
        if (earlier != null) { // one bridge from here on: the earlier one no longer listens
            de.greenrobot.event.EventBus.getDefault().unregister(earlier);
            java.lang.reflect.Field listeners = com.fenberix.im.sdk.lib.event.MessageEventSource.class.getDeclaredField("listeners");
            listeners.setAccessible(true);
            for (java.util.List<?> l : ((java.util.Map<Integer, java.util.List<?>>) listeners
                    .get(com.fenberix.im.sdk.lib.event.MessageEventSource.getSingleton())).values()) {
                l.remove(earlier);
            }
        }
        assertEquals(null, thrown[0]);
        assertEquals("初始化成功", await("initCompleteResp"));
    }
}
