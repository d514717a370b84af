/*
 * Runs a real-name verification dialog for the logged-in user. When data loads, it asks the server
 * for the account's verification status and shows either the entry form (llAuth) or the result
 * panel (llAuthResult). Submitting the form checks the name and the 18-digit ID number locally and
 * derives an adult flag from the ID's birth date. It saves that flag as JSON in shared preferences
 * under the user id, then sends the name and ID through the same authentication request. A status
 * 1 reply switches to the result panel and adds a RealAuth flag to that saved JSON.
 */
package com.kk.library.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.kk.library.R;
import com.kk.library.base.KKSimpleDialog;
import com.kk.library.config.KKConfig;
import com.kk.library.helper.KKTextWatcherHelper;
import com.kk.library.interf.KKCallBack;
import com.kk.library.model.KKDataBean;
import com.kk.library.model.KKRealNameBean;
import com.kk.library.utils.KKAccountUtils;
import com.kk.library.utils.KKIdCardUtil;
import com.kk.library.utils.KKRegularUtils;
import com.kk.library.utils.KKRequestUtils;
import com.kk.library.utils.KKSPUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class KKRealNameAuthDialogKK extends KKSimpleDialog {
    /**
     * View references filled by initView from the dialog layout. They stay null until it runs, and
     * the text watchers, click handler and server callbacks use them directly.
     */
    public TextView tvTitle;
    public ImageView ivClose;
    public EditText etName;
    public ImageView ivNameClear;
    public EditText etIdCard;
    public ImageView ivIdCardClear;
    public TextView tvTips;
    public TextView tvOk;
    public TextView tvResultOk;
    public LinearLayout llAuth;
    public LinearLayout llAuthResult;

    public KKRealNameAuthDialogKK(Context context) {
        super(context);
    }

    @Override
    public int layId() {
        return R.layout.kk_layout_auth_name_real_dialog;
    }

    @Override
    public void initView() {
        // Binds each view field to its id in kk_layout_auth_name_real_dialog. addListener
        // dereferences these fields, so it relies on this lookup having run first.
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivClose = (ImageView) findViewById(R.id.iv_close);
        etName = (EditText) findViewById(R.id.et_name);
        ivNameClear = (ImageView) findViewById(R.id.iv_name_clear);
        etIdCard = (EditText) findViewById(R.id.et_id_card);
        ivIdCardClear = (ImageView) findViewById(R.id.iv_id_card_clear);
        tvTips = (TextView) findViewById(R.id.tv_tips);
        tvOk = (TextView) findViewById(R.id.tv_ok);
        llAuth = (LinearLayout) findViewById(R.id.ll_auth);
        llAuthResult = (LinearLayout) findViewById(R.id.ll_auth_result);
        tvResultOk = (TextView) findViewById(R.id.tv_result_ok);
    }

    @Override
    public void addListener() {
        ivClose.setOnClickListener(this);
        ivNameClear.setOnClickListener(this);
        ivIdCardClear.setOnClickListener(this);
        tvOk.setOnClickListener(this);
        tvResultOk.setOnClickListener(this);
        // Each clear icon is visible only while its field holds text. Tapping the icon sets the
        // field to empty text, which fires this watcher again and hides the icon.
        etName.addTextChangedListener(new KKTextWatcherHelper() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (!TextUtils.isEmpty(s)) {
                    ivNameClear.setVisibility(View.VISIBLE);
                } else {
                    ivNameClear.setVisibility(View.GONE);
                }
            }
        });
        etIdCard.addTextChangedListener(new KKTextWatcherHelper() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                if (!TextUtils.isEmpty(s)) {
                    ivIdCardClear.setVisibility(View.VISIBLE);
                } else {
                    ivIdCardClear.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void initData() {
        // Colours the asterisk and the notice title inside the tips string before the status
        // query. If either piece is missing from the string, tvTips keeps its layout text.
        richText("*", "《关于防止未成年人沉迷网络游戏通知》");
        dealShow();
    }

    /**
     * Queries status only when logged in, passing null name and ID card where realNameAuth passes
     * the typed values. isVerify 0 shows the form and 1 shows the result panel. Any other value,
     * or a failure, leaves both panels as the layout set them.
     */
    private void dealShow() {
        if (KKAccountUtils.kkLoginStatus()) {
            // The current user is parsed back from the JSON stored under SAVE_USER_KEY in shared
            // preferences, and only its user id is used.
            KKDataBean mKKDataBean = new Gson().fromJson(KKSPUtils.getInstance().getString(KKConfig.SAVE_USER_KEY, ""), KKDataBean.class);
            KKRequestUtils.ins().authentication(mContext, mKKDataBean.getUserid(), null, null, new KKCallBack() {
                @Override
                public void onFail() {
                    super.onFail();
                }

                @Override
                public void onSuccess(KKRealNameBean kkRealNameBean) {
                    super.onSuccess(kkRealNameBean);
                    if (kkRealNameBean.getData().getIsVerify() == 0) {
                        llAuthResult.setVisibility(View.GONE);
                        llAuth.setVisibility(View.VISIBLE);
                    } else if (kkRealNameBean.getData().getIsVerify() == 1) {
                        llAuth.setVisibility(View.GONE);
                        llAuthResult.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Does nothing when no user is logged in. The name must be non-empty and pass
     * KKRegularUtils.matchRegular, otherwise a toast asks for a correct name. The ID must pass
     * validate18Idcard, otherwise a toast asks for a correct ID number. The age flag is saved
     * before the request is sent, so it stays stored even if the request fails.
     */
    private void realNameAuth() {
        if (KKAccountUtils.kkLoginStatus()) {
            KKDataBean mKKDataBean = new Gson().fromJson(KKSPUtils.getInstance().getString(KKConfig.SAVE_USER_KEY, ""), KKDataBean.class);
            String realName = etName.getText().toString().trim();
            String idCard = etIdCard.getText().toString().trim();
            if (!TextUtils.isEmpty(realName) && realName.length() >= 1 && KKRegularUtils.matchRegular(realName)) {
                if (!TextUtils.isEmpty(idCard) && KKIdCardUtil.validate18Idcard(idCard)) {
                    int birthYear = KKIdCardUtil.getbrithday(idCard);
                    int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                    // Characters 10 to 13 of the ID are read as a month-day number, compared with
                    // currentMonthDay, which is built as month*100+day. Calendar.MONTH counts from
                    // 0, hence the +1. Example: ID digits 0510 give 510. On day 9 of month 5,
                    // currentMonthDay is 509, so with a year difference of exactly 18 RealAge
                    // stays 0; from day 10 (510) it becomes 1.
                    int birthMonthDay = Integer.parseInt(idCard.substring(10, 14));
                    int currentMonthDay = (Calendar.getInstance().get(Calendar.MONTH) + 1) * 100 + Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                    int realAge = 0;
                    // RealAge is written in both branches as a string, "0" for under 18 and "1"
                    // otherwise.
                    Map<String, String> map = new HashMap<>();
                    // Adult from the 18th birthday on: in the year of turning 18, RealAge is 1 only
                    // once the birthday (month and day) has come.
                    if ((currentYear - birthYear) > 18 || (currentYear - birthYear) == 18 && currentMonthDay >= birthMonthDay) {
                        realAge = 1;
                        map.put("RealAge", String.valueOf(realAge));
                    } else {
                        map.put("RealAge", String.valueOf(realAge));
                    }
                    // The map becomes a JSON object such as {"RealAge":"1"}, which replaces
                    // whatever was saved under this user id.
                    JSONObject realPersonInfo = new JSONObject(map);
                    String realAgeJson = realPersonInfo.toString();
                    KKSPUtils.getInstance().putString(mKKDataBean.getUserid(), realAgeJson);
                    KKRequestUtils.ins().authentication(mContext, mKKDataBean.getUserid(), realName, idCard, new KKCallBack() {
                        @Override
                        public void onFail() {
                            super.onFail();
                        }

                        @Override
                        public void onSuccess(KKRealNameBean kkRealNameBean) {
                            super.onSuccess(kkRealNameBean);
                            // Only status 1 switches the panels and extends the saved JSON, e.g.
                            // to {"RealAge":"1","RealAuth":"1"}. If nothing is stored under the
                            // user id, no flag is written. An exception while parsing or writing
                            // is caught, and the stored value is left as it was.
                            if (kkRealNameBean.getStatus() == 1) {
                                llAuth.setVisibility(View.GONE);
                                llAuthResult.setVisibility(View.VISIBLE);
                                String personInfo = KKSPUtils.getInstance().getString(mKKDataBean.getUserid(), "");
                                if (!personInfo.equals("")) {
                                    try {
                                        JSONObject json = new JSONObject(personInfo);
                                        json.put("RealAuth", String.valueOf(1));
                                        KKSPUtils.getInstance().putString(mKKDataBean.getUserid(), json.toString());
                                    } catch (Exception e) {
                                    }
                                }
                            }
                        }
                    });
                } else {
                    Toast.makeText(mContext, "请输入正确的身份证号码", Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(mContext, "请输入正确姓名", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Finds the first occurrence of each piece in library_real_name_tips and gives it a #ffff4444
     * foreground span. The exclusive bounds keep text inserted at either edge uncoloured. Example:
     * "*" at index 0 is spanned from 0 to 1.
     */
    private void richText(String firstText, String secondText) {
        String value = mContext.getString(R.string.library_real_name_tips);
        if (value.contains(firstText) && value.contains(secondText)) {
            int firstStart = value.indexOf(firstText);
            int firstEnd = firstStart + firstText.length();
            int secondStart = value.indexOf(secondText);
            int secondEnd = secondStart + secondText.length();
            SpannableStringBuilder builder = new SpannableStringBuilder(value);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ffff4444")), firstStart, firstEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(Color.parseColor("#ffff4444")), secondStart, secondEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvTips.setText(builder);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Dispatches by view id. tv_ok starts validation and the request, tv_result_ok and
        // iv_close dismiss the dialog, and each clear icon empties its own field.
        int id = v.getId();
        if (id == R.id.tv_ok) {
            realNameAuth();
        } else if (id == R.id.tv_result_ok) {
            dismiss();
        } else if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.iv_name_clear) {
            etName.setText("");
        } else if (id == R.id.iv_id_card_clear) {
            etIdCard.setText("");
        } else if (id == R.id.tv_result_ok) {
            dismiss();
        }
    }

}
