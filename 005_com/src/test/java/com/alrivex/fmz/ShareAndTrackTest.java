/*
 * Drives the game's Facebook share, tracking and push entry points against the host activity from
 * GameTest. It checks what reaches the activity's started intents, the share callback and the
 * per-library call logs read through log(name). The photo test installs a callback in the static
 * Config.sharCallback before sharing. It then replays several activity results on the request code
 * the share was started with, so the callback receives one outcome per result, in the same order.
 */
package com.alrivex.fmz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.alrivex.fmz.europesdk.LoginSDK;
import com.alrivex.fmz.tracksdk.AppsFlyerTrackSdk;
import com.alrivex.fmz.tracksdk.FacebookTrackSdk;
import com.alrivex.fmz.tracksdk.GoogleAdWordsTrackSdk;
import com.facebook.share.widget.ShareDialog;
import com.obsalor.sdk.JPushSDK;
import com.valtaren.libs.callback.RKSharCallback;
import com.valtaren.libs.config.Config;
import com.valtaren.libs.utils.FBShareUtil;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Facebook sharing through the host's activity results; tracking and push as the Unity script starts them. */
public class ShareAndTrackTest extends GameTest {

    @Test
    public void gameLinkGoesToTheShareScreen() {
        // The SDK is initialised with host before the share, so the share activity is started from
        // host, which is the activity the shadow inspects.
        LoginSDK.getInstance().sdkInit(host);
        LoginSDK.getInstance().sdkShareLink();
        ShadowActivity.IntentForResult share = shadowOf(host).getNextStartedActivityForResult();
        // Matching ShareDialog.REQUEST_CODE shows the link went out through the share dialog's
        // request rather than a plain activity start.
        assertEquals(ShareDialog.REQUEST_CODE, share.requestCode);
        assertEquals("https://www.facebook.com/GhostRidersfr", share.intent.getStringExtra("link"));
        assertEquals("Ghost riders", share.intent.getStringExtra("title"));
    }

    @Test
    public void photoShareOutcomesReachTheShareCallback() {
        final List<String> outcomes = new ArrayList<>();
        Config.sharCallback = new RKSharCallback() {
            @Override
            public void onSuccess(String msg) {
                outcomes.add("ok " + msg);
            }

            @Override
            public void onFail(String failMsg) {
                outcomes.add("fail " + failMsg);
            }
        };
        FBShareUtil share = FBShareUtil.getInstance(host);
        share.sharePhoto();
        ShadowActivity.IntentForResult photo = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(Collections.singletonList("48x48"), photo.intent.getStringArrayListExtra("photos"));
        // Four results are replayed in order: a post id, an empty success, a cancel with no data,
        // and a success carrying an error extra. The assertion below expects an ok with the post
        // id, an ok with an empty message, a fail with the fixed cancel text and a fail with the
        // error extra's text.
        shadowOf(host).callOnActivityResult(photo.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(ShareDialog.EXTRA_POST_ID, "post7"));
        shadowOf(host).callOnActivityResult(photo.requestCode, Activity.RESULT_OK, new Intent());
        shadowOf(host).callOnActivityResult(photo.requestCode, Activity.RESULT_CANCELED, null);
        shadowOf(host).callOnActivityResult(photo.requestCode, Activity.RESULT_OK,
                new Intent().putExtra(ShareDialog.EXTRA_ERROR, "offline"));
        assertEquals(Arrays.asList("ok post7", "ok ", "fail 分享取消", "fail offline"), outcomes);
    }

    @Test
    public void trackingSendsRevenueOnlyWithAValue() {
        // A revenue value is only added when one is passed. The 4.99 event logs af_revenue next to
        // an empty af_content_id, while the event with an empty-string value logs af_content_id
        // alone.
        AppsFlyerTrackSdk.TrackEvent("500", 4.99f);
        AppsFlyerTrackSdk.TrackEvent("Paid User", "");
        FacebookTrackSdk.TrackResume();
        GoogleAdWordsTrackSdk.TrackOnResume(host);
        // The expected AppsFlyer log opens with the key and sendTracking entries before the two
        // events, so setup calls are recorded in the same log as the events.
        assertEquals(Arrays.asList("key YOUR_APPSFLYER_DEV_KEY", "sendTracking", "trackEvent 500 {af_content_id=, af_revenue=4.99}",
                "trackEvent Paid User {af_content_id=}"), log("AppsFlyer"));
        assertEquals(Collections.singletonList("logEvent fb_mobile_activate_app"), log("AppEventsLogger"));
        // Only the number of AdWords conversion calls is checked, not their content.
        assertEquals(1, log("AdWordsConversion").size());
    }

    @Test
    public void pushStartsInDebugMode() {
        JPushSDK.sdkInit(host);
        // Push is expected to start once, in debug mode, for the package that appears in the log.
        assertEquals(Collections.singletonList("init com.syrolia.libs debug=true"), log("JPush"));
    }
}
