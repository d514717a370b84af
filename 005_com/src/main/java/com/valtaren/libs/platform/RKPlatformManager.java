/*
 * A lazily created singleton that stores the init settings in Config, opens the login screens and
 * keeps the signed-in user. rkLogin and rkFBLogin remember the callback. The screens later report
 * through loginResult, which stores a successful user and forwards the result. rkLogout only
 * clears the stored user locally, with no server call.
 */
package com.valtaren.libs.platform;

import android.app.Activity;

import com.valtaren.libs.callback.RKInitCallback;
import com.valtaren.libs.callback.RKLoginCallback;
import com.valtaren.libs.callback.RKLogoutCallback;
import com.valtaren.libs.callback.RKSharCallback;
import com.valtaren.libs.config.Config;
import com.valtaren.libs.entity.RKUser;
import com.valtaren.libs.platform.apis.FacebookAutoLoginActivity;
import com.valtaren.libs.platform.apis.LoginActivity;
import com.valtaren.libs.utils.CommonUtils;
import com.valtaren.libs.utils.FBShareUtil;
import com.valtaren.libs.utils.ResUtils;

/**
 * The Valtaren account SDK: login through its screens (account, guest or Facebook), logout and
 * Facebook sharing.
 */
public class RKPlatformManager {
    private static RKPlatformManager manager;
    private RKLoginCallback loginCallback;
    private RKUser user;

    public static RKPlatformManager getManager() {
        // There is no locking; every caller shown here runs on the main thread.
        if (manager == null) {
            manager = new RKPlatformManager();
        }
        return manager;
    }

    public void rkInit(Activity act, int orientation, RKInitCallback callback) {
        Config.orientation = orientation;
        Config.serverUrl = CommonUtils.getStrMetaData(act, "VALTAREN_SERVER");
        // Only missing meta-data fails init; an empty string passes.
        if (Config.serverUrl == null) {
            callback.onInitFailed(": no VALTAREN_SERVER meta-data");
        } else {
            callback.onInitSuccess();
        }
    }

    public void rkLogin(Activity act, RKLoginCallback callback) {
        // A later rkLogin or rkFBLogin replaces this callback, so only the latest caller hears
        // results.
        loginCallback = callback;
        CommonUtils.openActivity(act, LoginActivity.class);
    }

    public void rkFBLogin(Activity act, RKLoginCallback callback) {
        loginCallback = callback;
        CommonUtils.openActivity(act, FacebookAutoLoginActivity.class);
    }

    public void rkLogout(Activity act, RKLogoutCallback callback) {
        if (user == null) {
            callback.onFail(ResUtils.getString("logout_failed_not_login", act));
            return;
        }
        String uid = user.getUid();
        user = null;
        // The message passed to onSuccess is the uid of the user who has just been logged out.
        callback.onSuccess(uid);
    }

    public void rkShareLink(Activity act, RKSharCallback callback, String title, String desc, String url,
                            String imageUrl) {
        Config.sharCallback = callback;
        FBShareUtil.getInstance(act).shareLink(title, desc, url, imageUrl);
    }

    /** The login screens' outcome: user on success, else failMsg. */
    public void loginResult(RKUser user, String failMsg) {
        if (user != null) {
            this.user = user;
        }
        // loginCallback stays set afterwards, so every later result, such as a cancel from the
        // back key, reaches the same callback. A failure never clears a user stored earlier.
        if (loginCallback == null) {
            return;
        }
        if (user != null) {
            loginCallback.onSuccess(user);
        } else {
            loginCallback.onFail(failMsg);
        }
    }
}
