/*
 * Stand-in for the HQ GameCenter SDK: device facts come from Android itself; there is no Google
 * advertising id here (empty). Sharing hands the picture to Android's share sheet; push accounts
 * are kept in a list only, and local notifications are not shown.
 */
package com.hq.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GameCenter {
    private static final GameCenter instance = new GameCenter();
    private Activity activity;
    private GameListener listener;
    public final List<String> pushAccounts = new ArrayList<>();

    public static GameCenter getInstance() {
        return instance;
    }

    public void Init(Activity activity, GameListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public String GetPackageName() {
        return activity.getPackageName();
    }

    public String GetAppVersion() {
        try {
            return activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public String GetDeviceModel() {
        return Build.MODEL;
    }

    public String GetOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public String GetAndroidID() {
        return Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public void InitGoogleAID() {
        activity.runOnUiThread(() -> listener.initGoogleAIDDone(""));
    }

    public void OnActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void OnNewIntent(Intent intent) {
    }

    public void SharePicture(String fileName, String shareType) {
        Intent send = new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(fileName)));
        activity.startActivity(Intent.createChooser(send, shareType));
    }

    public void registerPushAccount(String account) {
        pushAccounts.add(account);
    }

    public void addLocalNotification(String title, String message, String time) {
    }
}
