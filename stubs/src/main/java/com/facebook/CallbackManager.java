/*
 * Stand-in for the Facebook SDK's callback manager: the host activity hands it each activity result,
 * and it passes the result on to the login or share callback registered for that request code.
 */
package com.facebook;

import android.content.Intent;

import com.facebook.internal.CallbackManagerImpl;

public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            return new CallbackManagerImpl();
        }
    }
}
