/*
 * Password-change dialog that cannot be cancelled. When logged in, it fills the old password from
 * the saved user JSON. Each field shows its clear icon only while it has text. OK validates the
 * two new entries, then sends user id, old and new password through KKRequestUtils. Success
 * dismisses, shows the server message and forwards it to changePwdCallback. Failure only forwards
 * the message, so the dialog stays open.
 */
package com.kk.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.kk.library.R;
import com.kk.library.config.KKConfig;
import com.kk.library.helper.KKTextWatcherHelper;
import com.kk.library.interf.KKCallBack;
import com.kk.library.model.KKDataBean;
import com.kk.library.utils.KKAccountUtils;
import com.kk.library.utils.KKRegularUtils;
import com.kk.library.utils.KKRequestUtils;
import com.kk.library.utils.KKSPUtils;

public class KKChangePwdDialog extends Dialog implements View.OnClickListener {


    public TextView tvTitle;
    public ImageView ivClose;
    public EditText etOldPwd;
    public ImageView ivOldPwdClear;
    public EditText etNewPwd1;
    public ImageView ivNewPwdClear1;
    public EditText etNewPwd2;
    public ImageView ivNewPwdClear2;
    public TextView tvOk;
    public Context mContext;

    public KKChangePwdDialog(Context context) {
        this(context, R.style.ThemeDialogCustom);
    }

    /**
     * Optional listener; every use is null-checked, so leaving it unset is allowed.
     */
    public KKCallBack changePwdCallback;

    public KKChangePwdDialog setChangePwdCallback(KKCallBack changePwdCallback) {
        this.changePwdCallback = changePwdCallback;
        return this;
    }

    public KKChangePwdDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.mContext = context;
        setContentView(R.layout.kk_layout_pwd_change_dialog);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        // The order matters: views must be found before listeners attach, and listeners attach
        // before initData fills the old password, so its watcher shows the clear icon.
        initView();
        addListener();
        initData();
    }

    private void initData() {
        if (KKAccountUtils.kkLoginStatus()) {
            Gson gson = new Gson();
            // Reads the user JSON saved under SAVE_USER_KEY, and only runs while kkLoginStatus
            // reports a login.
            KKDataBean kkDataBean = gson.fromJson(KKSPUtils.getInstance().getString(KKConfig.SAVE_USER_KEY, ""), KKDataBean.class);
            etOldPwd.setText(kkDataBean.getPwd());
        }
    }

    private void addListener() {
        ivClose.setOnClickListener(this);
        ivOldPwdClear.setOnClickListener(this);
        ivNewPwdClear1.setOnClickListener(this);
        ivNewPwdClear2.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        // The three watchers follow one rule: the clear icon is VISIBLE while the field has text
        // and GONE once it is empty.
        etOldPwd.addTextChangedListener(new KKTextWatcherHelper() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (!TextUtils.isEmpty(s)) {
                    ivOldPwdClear.setVisibility(View.VISIBLE);
                } else {
                    ivOldPwdClear.setVisibility(View.GONE);
                }
            }
        });
        etNewPwd1.addTextChangedListener(new KKTextWatcherHelper() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (!TextUtils.isEmpty(s)) {
                    ivNewPwdClear1.setVisibility(View.VISIBLE);
                } else {
                    ivNewPwdClear1.setVisibility(View.GONE);
                }
            }
        });
        etNewPwd2.addTextChangedListener(new KKTextWatcherHelper() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (!TextUtils.isEmpty(s)) {
                    ivNewPwdClear2.setVisibility(View.VISIBLE);
                } else {
                    ivNewPwdClear2.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initView() {
        tvTitle = findViewById(R.id.tv_title);

        ivClose = findViewById(R.id.iv_close);
        etOldPwd = findViewById(R.id.et_old_pwd);
        ivOldPwdClear = findViewById(R.id.iv_old_pwd_clear);
        etNewPwd1 = findViewById(R.id.et_new_pwd1);
        ivNewPwdClear1 = findViewById(R.id.iv_new_pwd_clear1);
        etNewPwd2 = findViewById(R.id.et_new_pwd2);
        ivNewPwdClear2 = findViewById(R.id.iv_new_pwd_clear2);
        tvOk = findViewById(R.id.tv_ok);
    }

    @Override
    public void onClick(View v) {


        int id = v.getId();
        if (id == R.id.iv_close) {
            //关闭
            dismiss();
        } else if (id == R.id.iv_old_pwd_clear) {
            //清除原密码
            etOldPwd.setText("");
            ivOldPwdClear.setVisibility(View.GONE);
        } else if (id == R.id.iv_new_pwd_clear1) {
            //清除新密码1
            etNewPwd1.setText("");
            ivNewPwdClear1.setVisibility(View.GONE);
        } else if (id == R.id.iv_new_pwd_clear2) {
            //清除新密码2
            etNewPwd2.setText("");
            ivNewPwdClear2.setVisibility(View.GONE);
        } else if (id == R.id.tv_ok) {


            // Nothing is sent unless every check in checkPwd passes; the failures have already
            // been shown as toasts.
            if (!checkPwd()) {
                return;
            }

            // When not logged in, pressing OK after validation does nothing.
            if (KKAccountUtils.kkLoginStatus()) {
                Gson gson = new Gson();
                KKDataBean kkDataBean = gson.fromJson(KKSPUtils.getInstance().getString(KKConfig.SAVE_USER_KEY, ""), KKDataBean.class);
                // Sends the same trimmed values that checkPwd validated.
                String newPwd1 = etNewPwd1.getText().toString().trim();
                String oldPwd = etOldPwd.getText().toString().trim();
                KKRequestUtils.ins().changeUserPwd(
                        mContext,
                        kkDataBean.getUserid(),
                        oldPwd,
                        newPwd1,
                        new KKCallBack() {
                            @Override
                            public void onSuccessMsg(String message) {
                                super.onSuccess(message);
                                // Dismisses before the toast; the toast uses mContext, so it still
                                // shows after the dialog closes.
                                dismiss();
                                Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
                                if (changePwdCallback != null) {
                                    changePwdCallback.onSuccessMsg(message);
                                }
                            }

                            @Override
                            public void onFailMsg(String message) {
                                // A failure shows no toast here; the message only goes to
                                // changePwdCallback, if one is set.
                                super.onFail();
                                if (changePwdCallback != null) {
                                    changePwdCallback.onFailMsg(message);
                                }
                            }
                        }
                );

            }

        }
    }

    /**
     * Runs all three checks without stopping early, so each failure shows its own toast. Each new
     * entry must be non-empty after trimming, have at least 6 characters and pass
     * KKRegularUtils.matchValue, and the two must be equal. Example: "abc12" and "abc123" fail the
     * length check once and the equality check once, which gives two toasts and false.
     */
    private boolean checkPwd() {
        boolean flag = true;
        String newPwd1 = etNewPwd1.getText().toString().trim();
        String newPwd2 = etNewPwd2.getText().toString().trim();
        if (TextUtils.isEmpty(newPwd1)
                || newPwd1.length() < 6
                || !KKRegularUtils.matchValue(newPwd1)
        ) {
            Toast.makeText(mContext, "新密码只支持字母和数字，最少6位", Toast.LENGTH_SHORT).show();
            flag = false;
        }

        if (TextUtils.isEmpty(newPwd2)
                || newPwd2.length() < 6
                || !KKRegularUtils.matchValue(newPwd2)
        ) {
            Toast.makeText(mContext, "新密码只支持字母和数字，最少6位", Toast.LENGTH_SHORT).show();
            flag = false;
        }

        if (!newPwd1.equals(newPwd2)) {
            Toast.makeText(mContext, "请确认2次输入密码是否相同", Toast.LENGTH_SHORT).show();
            flag = false;
        }

        return flag;
    }
}
