/*
 * Stand-in for Facebook Login: a login opens the Facebook login screen (another app) for a result.
 * Its result signs the user in: the token is set first, the profile follows once fetched.
 */
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;

import java.util.ArrayList;
import java.util.Collection;

public class LoginManager {
    public static final int REQUEST_CODE = 64206;
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    /** Extras of the login screen's result. */
    public static final String EXTRA_USER_ID = "user_id";
    public static final String EXTRA_NAME = "name";
    public static final String EXTRA_TOKEN = "access_token";
    public static final String EXTRA_ERROR = "error";
    public static final String EXTRA_PERMISSIONS = "permissions";

    private static LoginManager instance;
    private ArrayList<String> requested = new ArrayList<>();

    public static LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions);
    }

    public void logInWithPublishPermissions(Activity activity, Collection<String> permissions) {
        logIn(activity, permissions);
    }

    /**
     * Neither login entry point checks its permissions here, whereas the SDK throws a
     * FacebookException when a publish permission is passed for read access or a read permission
     * for publish access.
     */
    private void logIn(Activity activity, Collection<String> permissions) {
        requested = new ArrayList<>(permissions);
        activity.startActivityForResult(new Intent(ACTION_LOGIN).putStringArrayListExtra(EXTRA_PERMISSIONS, requested),
                REQUEST_CODE);
    }

    public void logOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    /** The login screen's result; callback may be null. */
    public boolean onActivityResult(int resultCode, Intent data, FacebookCallback<LoginResult> callback) {
        String error = data == null ? null : data.getStringExtra(EXTRA_ERROR);
        if (resultCode != Activity.RESULT_OK || data == null || error != null) {
            if (callback != null) {
                if (error != null) {
                    callback.onError(new FacebookException(error));
                } else {
                    callback.onCancel();
                }
            }
            return true;
        }
        String userId = data.getStringExtra(EXTRA_USER_ID);
        final Profile profile = new Profile(userId, data.getStringExtra(EXTRA_NAME));
        AccessToken token = new AccessToken(data.getStringExtra(EXTRA_TOKEN), userId, requested);
        AccessToken.setCurrentAccessToken(token);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Profile.setCurrentProfile(profile);
            }
        });
        if (callback != null) {
            callback.onSuccess(new LoginResult(token));
        }
        return true;
    }
}
