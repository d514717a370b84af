/*
 * A singleton that handles channel start-up and exit for the host. callExtendApi with id 8 is
 * given the splash activity. It configures and starts BDGameSDK and, on success, waits 500 ms
 * before asking the splash activity to open the main activity; on failure it shows a blocking
 * network-error dialog. init registers account-switch and session-expiry listeners that pass their
 * results to User, then reports init success. exit hands over to BDGameSDK's exit flow and passes
 * its completion to the host's exit listener.
 */
package com.torsato.channel.baidu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.baidu.gamesdk.BDGameSDK;
import com.baidu.gamesdk.BDGameSDKSetting;
import com.baidu.gamesdk.IResponse;
import com.baidu.gamesdk.OnGameExitListener;
import com.torsato.TorsaTo;
import com.torsato.SdkSplashActivity;
import com.torsato.base.ISdkBase;
import com.torsato.error.ErrorUtils;

import java.util.Timer;
import java.util.TimerTask;

public class Sdk implements ISdkBase{
    /**
     * Volatile so that the double-checked lock in getInstance hands other threads a fully built
     * object.
     */
    private static volatile Sdk instance;
    /**
     * Built when the class loads, so TorsaTo must already provide the channel name at that point.
     * The Lifecycle and Pay tags derive from this prefix.
     */
    public static String TAG_PRE = "torsato." + TorsaTo.getInstance().getCcn() + ".";
    /**
     * Per-instance tag built from the static prefix, which is already set by the time any instance
     * exists.
     */
    public String TAG = TAG_PRE + "sdk";
    /**
     * Created anew on each successful SDK init and cancelled inside its own task, so each timer
     * fires once.
     */
    private Timer mTimer;
    /**
     * Never reassigned in this class, so isChannelHasExitDialog always reports true.
     */
    private boolean isChannelHasExitDialog = true;
    /**
     * Set by callExtendApi(8) and read later by the init callbacks, which use it to open the main
     * activity or to show the error dialog.
     */
    private SdkSplashActivity sdkSplashActivity = null;

    private Sdk() {
    }

    public static Sdk getInstance() {
        if (null == instance) {
            synchronized (Sdk.class) {
                if (null == instance) {
                    instance = new Sdk();
                }
            }
        }

        return instance;
    }

    @Override
    public boolean callExtendApi(final Activity activity, int apiId) {
        // Only id 8 is handled; every other id returns false.
        switch (apiId) {
            case 8: {
                // Unchecked cast, so id 8 must arrive with a SdkSplashActivity or a
                // ClassCastException is thrown.
                sdkSplashActivity = (SdkSplashActivity)activity;
                Log.d(TAG_PRE, "do splash channel init");

                // If the splash activity was only brought to the front of an existing task, it
                // finishes at once and skips a second SDK init, but the call still counts as
                // handled.
                if ((sdkSplashActivity.getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
                    Log.i(TAG, "do splash channel init...with flag FLAG_ACTIVITY_BROUGHT_TO_FRONT");
                    sdkSplashActivity.finish();
                    return true;
                }

                // 初始化游戏SDK
                BDGameSDKSetting mBDGameSDKSetting = new BDGameSDKSetting();
                // channel_app_id must be a decimal integer string, since parseInt throws
                // NumberFormatException otherwise.
                mBDGameSDKSetting.setAppID(Integer.parseInt(TorsaTo.getInstance().getCustomParams("channel_app_id")));
                mBDGameSDKSetting.setAppKey(TorsaTo.getInstance().getCustomParams("channel_app_key"));
                mBDGameSDKSetting.setDomain(BDGameSDKSetting.Domain.RELEASE);
                // Follows the host's landscape setting; anything other than landscape is set to
                // portrait.
                mBDGameSDKSetting.setOrientation(TorsaTo.getInstance().isLandScape() ? BDGameSDKSetting.Orientation.LANDSCAPE : BDGameSDKSetting.Orientation.PORTRAIT);

                // The result arrives through this callback. Code 0 is success and every other code
                // takes the failure branch.
                BDGameSDK.init(activity, mBDGameSDKSetting, new IResponse<Void>() {
                    @Override
                    public void onResponse(int resultCode, String resultDesc, Void extraData) {
                        switch (resultCode) {
                            case 0: {
                                // 初始化成功
                                mTimer = new Timer();
                                // Timer tasks run on the timer's own background thread, so the
                                // task moves to the UI thread before touching the activity.
                                mTimer.schedule(new TimerTask() {

                                    @Override
                                    public void run() {
                                        //增加延迟功能
                                        activity.runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                Log.d(TAG, "Splash init success");
                                                // Cancelling inside the task stops the timer thread
                                                // after its single run.
                                                mTimer.cancel();
                                                if (sdkSplashActivity != null) {
                                                    // Posts once more to the splash activity's UI
                                                    // thread, where startMainActivity runs.
                                                    sdkSplashActivity.runOnUiThread(new Runnable() {
                                                        public void run() {
                                                            sdkSplashActivity.startMainActivity();
                                                        }
                                                    });
                                                }
                                            }
                                        });
                                    }
                                }, 500);
                                break;
                            }
                            default: {
                                //初始化过程中失败
                                Log.d(TAG, "Splash init fail,errorCode:" + resultCode + ",errorMsg:" + resultDesc);
                                if (sdkSplashActivity != null) {
                                    sdkSplashActivity.runOnUiThread(new Runnable() {
                                        public void run() {
                                            // The dialog cannot be cancelled, so its single
                                            // button, which finishes the splash activity, is the
                                            // only way out.
                                            new AlertDialog.Builder(sdkSplashActivity).setTitle("网络异常")
                                                    .setMessage("请检查网络，并退出游戏重试").setPositiveButton("确定", new
                                                    DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int which) {
                                                    Log.e(Sdk.TAG_PRE, "kill process");
                                                    sdkSplashActivity.finish();
                                                }
                                            }).setCancelable(false).show();
                                        }
                                    });
                                }
                                break;
                            }
                        }
                    }
                });

                // Returns true once init has started, whatever result the callback later brings.
                return true;
            }

            default:
                return false;
        }
    }

    @Override
    public void exit(Activity activity) {
        Log.d(TAG, "exit");
        try {
            // Success is reported only from onGameExit. exitFailed is not called here, and an
            // exception is only logged.
            BDGameSDK.gameExit(activity, new OnGameExitListener() {
                @Override
                public void onGameExit() {
                    exitSuccess();
                }
            });
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    public void exitFailed(String msg) {
        Log.e(TAG, "exitFailed msg:" + msg);
        if (null != TorsaTo.getInstance().getExitListener()) {
            TorsaTo.getInstance().getExitListener().onFailed(msg);
        }
    }

    public void exitSuccess() {
        Log.d(TAG, "exitSuccess");
        if (null != TorsaTo.getInstance().getExitListener()) {
            TorsaTo.getInstance().getExitListener().onSuccess();
        }
    }

    @Override
    public String getChannelVersion() {
        return "4.2.0";
    }

    @Override
    public void init(final Activity activity) {
        Log.d(TAG, "init");
        try {

            // Result 0 passes the current login uid, given twice, and the access token to User,
            // then shows the float view again. -20 is a cancel. Any other code is a failure
            // carrying "code:desc".
            BDGameSDK.setSuspendWindowChangeAccountListener(activity, new IResponse<Void>() {
                @Override
                public void onResponse(int resultCode, String resultDesc, Void extraData) {
                    switch (resultCode) {
                        case 0: {
                            User.getInstance().switchAccountSuccess(activity, BDGameSDK.getLoginUid(),
                                    BDGameSDK.getLoginUid(), BDGameSDK.getLoginAccessToken());
                            BDGameSDK.showFloatView(activity);
                            break;
                        }
                        case -20: {
                            User.getInstance().switchAccountCancel();
                            break;
                        }
                        default: {
                            User.getInstance().switchAccountFailed(resultCode + ":" + resultDesc);
                            break;
                        }
                    }
                }
            });

            // session失效时提示并登出
            BDGameSDK.setSessionInvalidListener(new IResponse<Void>() {

                @Override
                public void onResponse(int resultCode, String resultDesc, Void extraData) {
                    // Only result 0 shows the toast and logs out; other codes are ignored.
                    if (resultCode == 0) {
                        Toast.makeText(activity.getApplicationContext(), "会话失效，请重新登录", Toast.LENGTH_LONG).show();
                        User.getInstance().logout(activity);
                    }
                }
            });

            // Reported straight after the listeners are registered, without waiting for any SDK
            // callback. If registration throws, the exception is only logged and no init result is
            // sent.
            initSuccess();
        } catch (Exception e) {
            ErrorUtils.printExceptionInfo(e);
        }
    }

    public void initFailed(String msg) {
        Log.e(TAG, "initFailed msg:" + msg);
        // Both init result methods do nothing beyond logging when the host has no init listener
        // registered.
        if (null != TorsaTo.getInstance().getInitListener()) {
            TorsaTo.getInstance().getInitListener().onFailed(msg);
        }
    }

    public void initSuccess() {
        Log.d(TAG, "initSuccess");
        if (null != TorsaTo.getInstance().getInitListener()) {

            TorsaTo.getInstance().getInitListener().onSuccess();
        }
    }

    @Override
    public boolean isChannelHasExitDialog() {
        return isChannelHasExitDialog;
    }
}
