/*
 * Drives the non-account features through HQPlatform once the game has started and logged in. Each
 * test checks what the stubbed services recorded: the InitGate role records, HeroServer crashes
 * and synced accounts, the BlocManager, HDCCenter, CrashReport and DataEye fields, and the Lua
 * callbacks logged by EngineLog. Package metadata and installed packages are changed on
 * Robolectric's package manager before the call that reads them.
 */
package com.priratra.yx.baidu;

import static com.priratra.yx.baidu.Game.received;
import static com.priratra.yx.baidu.Game.role;
import static com.priratra.yx.baidu.Game.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageStats;
import android.os.Bundle;

import com.hq.sdk.GameCenter;
import com.tencent.bugly.crashreport.CrashReport;
import com.torsato.bean.RoleRecord;
import com.torsato.cache.InitGate;
import com.torsato.error.CrashHandler;

import org.cocos2dx.utils.HQPlatform;
import org.jar.bloc.BlocActivity;
import org.jar.bloc.BlocManager;
import org.jar.hdc.HDCCenter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.util.List;

import stubs.DeviceScreen;
import stubs.EngineLog;
import stubs.torsato.HeroServer;

/** Role info, crash reports, app info, cloud data, share, push, update, Bloc and the post-init. */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {
    @Test
    public void enterGameStoresTheRoleAndUpdateRoleUpdatesIt() throws Exception {
        Game.start();
        Game.login();
        // CreateRole, EnterGame and UpdateRole all carry role r1, yet exactly one record must
        // remain. It holds the updated level 2, the current flag 1 and the server's token for the
        // logged-in uid.
        HQPlatform.CreateRole(role("r1", 1));
        HQPlatform.EnterGame(role("r1", 1));
        HQPlatform.UpdateRole(role("r1", 2));
        List<RoleRecord> records = InitGate.getInstance().loadRecords();
        assertEquals(1, records.size());
        assertEquals("2", records.get(0).getRoleInfo().getRoleLevel());
        assertEquals("1", records.get(0).getCurrentFlag());
        assertEquals(HeroServer.instance.accounts.get(records.get(0).getUserInfo().getUid()), records.get(0).getUserInfo().getToken());
        assertEquals(2, BlocManager.userData(null).level);
        // The playerLogin event must be the second-to-last one, so a single event is expected
        // after it.
        assertTrue(HDCCenter.events.get(HDCCenter.events.size() - 2).startsWith("playerLogin gameUserId=r1"));
    }

    @Test
    public void aCrashTraceReachesTheServer() throws Exception {
        Game.start();
        // The handler is called directly on the test thread, and the trace text must reach the
        // server's crash list.
        CrashHandler.getInstance().uncaughtException(Thread.currentThread(), new IllegalStateException("boom"));
        assertTrue(HeroServer.instance.crashes.get(0).contains("IllegalStateException: boom"));
    }

    @Test
    public void appInfoCloudDataShareAndPush() throws Exception {
        AppActivity game = Game.start();
        Game.login();
        HQPlatform.SetAppInfo("baidu", "1.2.0");
        // SetAppInfo's channel reaches Bugly with "-android" appended, and reaches DataEye
        // unchanged.
        assertEquals("baidu-android", CrashReport.strategy.appChannel);
        assertEquals("baidu", com.dataeye.core.DataEyeSdk.channelId);
        assertTrue(com.dataeye.core.DataEyeSdk.initialized);

        HQPlatform.UploadData("{\"lv\":9}");
        // The decimal string "7" is the Lua function handle. The engine log must show that
        // function called with exactly the uploaded text, which proves the server round trip.
        HQPlatform.DownloadData("7");
        waitFor(() -> received("lua function 7"));
        assertTrue(EngineLog.calls().contains("lua function 7({\"lv\":9})"));

        HQPlatform.SharePicture("/sdcard/shot.png", "分享");
        // A condition that is always true just idles the main looper once, so the posted share
        // intent gets started.
        waitFor(() -> true);
        Intent share = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());

        HQPlatform.registerPushAccount("acc1");
        waitFor(() -> GameCenter.getInstance().pushAccounts.contains("acc1"));
    }

    @Test
    public void theUpdateQueryAnswersFromTheOfferedVersion() throws Exception {
        Game.start();
        Bundle meta = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.priratra.yx.baidu").applicationInfo.metaData;
        // With no offered version the answer is 0. With version 2 it is 1, and after
        // downloadFullRes it drops back to 0. A distinct handle (5, 6, 7) tells the three answers
        // apart.
        meta.remove("lebian_offered_version");
        HQPlatform.queryAppUpdateBylua(5);
        waitFor(() -> received("lua function 5(0)"));

        meta.putInt("lebian_offered_version", 2);
        HQPlatform.queryAppUpdateBylua(6);
        waitFor(() -> received("lua function 6(1)"));
        HQPlatform.downloadFullRes();
        HQPlatform.queryAppUpdateBylua(7);
        waitFor(() -> received("lua function 7(0)"));
    }

    @Test
    public void blocActionsOpenTheirScreensAndTheRedDotsFollowTheirEntrances() throws Exception {
        AppActivity game = Game.start();
        Game.login();
        HQPlatform.EnterGame(role("r1", 1));
        waitFor(() -> received("OnReddotResult"));
        String[] actions = {"pray", "spread", "tactic", "match", "shop", "bbs", "createzone", "bbsaward", "club", "social", "exchange"};
        for (String action : actions) {
            // Each action must start a page whose "name" extra equals the action.
            HQPlatform.BlocForumViewWithAction(action);
            waitFor(() -> true);
            Intent page = shadowOf(game).getNextStartedActivity();
            assertEquals(action, page.getStringExtra("name"));
            if (action.equals("shop")) {
                ActivityController<BlocActivity> shop = Robolectric.buildActivity(BlocActivity.class, page).setup();
                DeviceScreen.save(shop.get(), new File("target/bloc-shop.png"));
                // Only the shop page is run through its whole lifecycle. Destroying it must tell
                // the engine OnBlocFinished().
                shop.pause().stop().destroy();
                waitFor(() -> received("OnBlocFinished()"));
            }
        }
        assertEquals("phone,3,50,100", BlocManager.floatView);

        // The log is cleared first, so index 0 is the red-dot result for the role update that
        // follows.
        BlocManager.openEntrances.remove("tactic");
        EngineLog.clear();
        HQPlatform.UpdateRole(role("r1", 2));
        BlocManager.uploadGameRoleAttr(game);
        waitFor(() -> received("OnReddotResult"));
        // Whitespace is stripped so that the key checks do not depend on how the JSON is
        // formatted.
        String dots = EngineLog.calls().get(0).replaceAll("\\s", "");
        assertTrue(dots, dots.contains("\"bbsawardpot\":\"show\"") && dots.contains("\"createzonepot\":\"show\""));
        // With tactic removed from the open entrances, creategonglvpot must be hidden while the
        // other two dots still show.
        assertTrue(dots, dots.contains("\"creategonglvpot\":\"hide\""));
    }

    @Test
    public void postInitSizesTheListedAppsAndSyncsTheAccount() throws Exception {
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        PackageStats stats = new PackageStats("com.example.other");
        // 2048 × 1024 = 2,097,152 bytes, which the sync must report as codeSizeKb 2048.
        stats.codeSize = 2048 * 1024;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addPackage(other, stats);
        Game.start("postInitApps", "com.example.other");
        waitFor(() -> !HeroServer.instance.syncedAccounts.isEmpty());
        assertTrue(HeroServer.instance.syncedAccounts.get(0), HeroServer.instance.syncedAccounts.get(0).contains("{\"package\":\"com.example.other\",\"codeSizeKb\":2048}"));
    }

    @Test
    public void postInitSyncsTheAccountAlsoWhenAListedAppIsNotInstalled() throws Exception {
        // A listed package that is not installed still gets an entry, with codeSizeKb -1, and the
        // sync still happens.
        Game.start("postInitApps", "com.example.absent");
        waitFor(() -> !HeroServer.instance.syncedAccounts.isEmpty());
        assertTrue(HeroServer.instance.syncedAccounts.get(0), HeroServer.instance.syncedAccounts.get(0).contains("{\"package\":\"com.example.absent\",\"codeSizeKb\":-1}"));
    }
}
