/*
 * Offers three ways in: a name and password posted to login, the device's ANDROID_ID posted to
 * guest, or a hand-off to FacebookAutoLoginActivity. When started with the string array extra
 * facebook, it posts fblogin at once. Every answer goes to RKPlatformManager.loginResult. Success
 * builds an RKUser from uid, token and type and closes the screen. A failure leaves the screen
 * open for another try, unless this is a Facebook login. Leaving with the back key reports a
 * cancel with cancle_login.
 */
package com.valtaren.libs.platform.apis;

import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.valtaren.libs.BaseActivity;
import com.valtaren.libs.entity.RKUser;
import com.valtaren.libs.platform.RKPlatformManager;
import com.valtaren.libs.utils.CommonUtils;
import com.valtaren.libs.utils.ResUtils;

import org.json.JSONObject;

import java.util.Map;

/**
 * The login screen: an account's name and password, a guest login or Facebook; the account
 * manager. Given the Bundle "facebook" (openId, nickName, token from FacebookAutoLoginActivity), it
 * signs that Facebook user in on the server at once.
 */
public class LoginActivity extends BaseActivity {

    /**
     * Set only when the screen is started with a Facebook identity; a failed login then closes the
     * screen instead of staying open for a retry.
     */
    private boolean facebook;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getLayout("activity_login", this));
        view("btnSignIn").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = text("etUserName");
                String pwd = text("etPwd");
                if (name.isEmpty()) {
                    toast("useranme_cant_be_null");
                } else if (pwd.isEmpty()) {
                    toast("pwd_cant_be_null");
                } else {
                    login("login", form("userName", name, "pwd", pwd));
                }
            }
        });
        view("btnTouristSignIn").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
                // String.valueOf turns a null ANDROID_ID into the text null, so the form holds no
                // null value for URLEncoder.
                login("guest", form("deviceId", String.valueOf(deviceId)));
            }
        });
        view("btnFBSigIn").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.openActivity(LoginActivity.this, FacebookAutoLoginActivity.class);
                // Finishes without calling loginResult.
                finish();
            }
        });
        view("btnAccountManager").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonUtils.openActivity(LoginActivity.this, AccountManagerActivity.class);
            }
        });
        String[] identity = getIntent().getStringArrayExtra("facebook");
        // identity must hold at least three entries, in this order: openId, nickName and token.
        if (identity != null) {
            facebook = true;
            login("fblogin", form("openId", identity[0], "nickName", identity[1], "token", identity[2]));
        }
    }

    private void login(String action, Map<String, String> params) {
        post(action, params, new Answer() {
            @Override
            public void onAnswer(JSONObject answer) {
                if (answer.optInt("code", -1) == 0) {
                    // For any field the reply lacks, optString yields an empty string and optInt
                    // yields 0.
                    RKPlatformManager.getManager().loginResult(new RKUser(answer.optString("uid"),
                            answer.optString("token"), answer.optInt("type")), null);
                    finish();
                } else {
                    RKPlatformManager.getManager().loginResult(null, answer.optString("msg"));
                    if (facebook) {
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        RKPlatformManager.getManager().loginResult(null, ResUtils.getString("cancle_login", this));
    }
}
