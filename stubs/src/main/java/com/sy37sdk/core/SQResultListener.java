/*
 * Stand-in for the 37wan SDK's result listener (outside sign-in and pay SDK).
 */
package com.sy37sdk.core;

import android.os.Bundle;

public interface SQResultListener {
    void onSuccess(Bundle bundle);

    void onFailture(int code, String msg);
}
