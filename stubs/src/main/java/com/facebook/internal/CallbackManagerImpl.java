/*
 * Stand-in for the Facebook SDK: the callbacks by request code. A login result with no callback of
 * its own still signs the user in, as the SDK does.
 */
package com.facebook.internal;

import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.login.LoginManager;

import java.util.HashMap;
import java.util.Map;

public class CallbackManagerImpl implements CallbackManager {
    public interface Callback {
        boolean onActivityResult(int resultCode, Intent data);
    }

    private final Map<Integer, Callback> callbacks = new HashMap<>();

    public void registerCallback(int requestCode, Callback callback) {
        callbacks.put(requestCode, callback);
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        Callback callback = callbacks.get(requestCode);
        if (callback != null) {
            return callback.onActivityResult(resultCode, data);
        }
        if (requestCode == LoginManager.REQUEST_CODE) {
            return LoginManager.getInstance().onActivityResult(resultCode, data, null);
        }
        return false;
    }
}
