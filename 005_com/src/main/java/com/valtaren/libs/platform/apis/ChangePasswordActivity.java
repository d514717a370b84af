/*
 * Validates the form in order and shows the message for the first check that fails: the name, then
 * the old and new passwords, then that the two new entries match. Otherwise it posts changepwd
 * with the name and the old and new passwords. On code 0 it shows reset_success and closes.
 * etNewPwd2 is only compared and is never sent.
 */
package com.valtaren.libs.platform.apis;

import android.os.Bundle;
import android.view.View;

import com.valtaren.libs.BaseActivity;
import com.valtaren.libs.utils.ResUtils;

/**
 * Changes an account's password on the server: name, old password, the new one twice.
 */
public class ChangePasswordActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResUtils.getLayout("activity_change_password", this));
        backOn("btnBack");
        view("btnConfirm").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read once so that the emptiness check and the form use the same trimmed value.
                String newPwd = text("etNewPwd1");
                if (text("etName").isEmpty()) {
                    toast("useranme_cant_be_null");
                } else if (text("etOldPwd").isEmpty() || newPwd.isEmpty()) {
                    toast("pwd_cant_be_null");
                } else if (!newPwd.equals(text("etNewPwd2"))) {
                    toast("two_pwd_cant_be_match");
                } else {
                    submit("changepwd", form("userName", text("etName"), "oldPwd", text("etOldPwd"), "newPwd", newPwd),
                            "reset_success");
                }
            }
        });
    }
}
