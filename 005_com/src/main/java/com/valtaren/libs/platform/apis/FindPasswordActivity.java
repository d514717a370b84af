/*
 * Posts findpwd with the user name and email once the name is non-empty. The email is sent trimmed
 * but unchecked, even when empty. Success shows find_pwd_success and closes the screen; failure
 * shows the server's msg.
 */
package com.valtaren.libs.platform.apis;

import android.os.Bundle;
import android.view.View;

import com.valtaren.libs.BaseActivity;
import com.valtaren.libs.utils.ResUtils;

/**
 * Forgotten password: the server mails a new password to the account's email address.
 */
public class FindPasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getLayout("activity_find_password", this));
        backOn("btnBack");
        view("btnConfirm").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (text("etName").isEmpty()) {
                    toast("useranme_cant_be_null");
                } else {
                    submit("findpwd", form("userName", text("etName"), "email", text("etEmail")), "find_pwd_success");
                }
            }
        });
    }
}
