/*
 * Customer-service dialog built on KKSimpleDialog. When a user is logged in, it requests real-name
 * data for the saved user id and writes the QQ value from the reply into tvGroup. The close icon
 * dismisses it.
 */
package com.kk.library.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.kk.library.R;
import com.kk.library.base.KKSimpleDialog;
import com.kk.library.config.KKConfig;
import com.kk.library.interf.KKCallBack;
import com.kk.library.model.KKDataBean;
import com.kk.library.model.KKRealNameBean;
import com.kk.library.utils.KKAccountUtils;
import com.kk.library.utils.KKRequestUtils;
import com.kk.library.utils.KKSPUtils;

public class KKCustomerServiceDialogKK extends KKSimpleDialog {

    public TextView tvTitle;
    public ImageView ivClose;
    public LinearLayout llPhone;
    public TextView tvPhone;
    public LinearLayout llGroup;
    public TextView tvGroup;

    public KKCustomerServiceDialogKK(Context context) {
        super(context);
    }

    @Override
    public void initData() {
        // The base constructor calls this after initView, so tvGroup is already found when the
        // request's callback writes to it.
        dealShow();
    }

    private void dealShow() {
        // With no login, no request is made and the layout's text is left as it is.
        if (KKAccountUtils.kkLoginStatus()) {
            Gson gson = new Gson();
            KKDataBean kkDataBean = gson.fromJson(KKSPUtils.getInstance().getString(KKConfig.SAVE_USER_KEY, ""), KKDataBean.class);

            // Passes the saved user id and null for the two middle arguments.
            KKRequestUtils.ins().authentication(
                    mContext,
                    kkDataBean.getUserid(),
                    null,
                    null,
                    new KKCallBack() {
                        @Override
                        public void onSuccess(KKRealNameBean model) {
                            super.onSuccess(model);
                            // Runs when the request succeeds and overwrites the group text with
                            // the value from the response.
                            tvGroup.setText(model.getData().getQQ());
                        }

                        @Override
                        public void onFail() {
                            super.onFail();
                        }
                    }
            );
        }
    }

    @Override
    public void addListener() {
        ivClose.setOnClickListener(this);
    }

    @Override
    public void initView() {
        tvTitle = findViewById(R.id.tv_title);
        ivClose = findViewById(R.id.iv_close);
        llPhone = findViewById(R.id.ll_phone);
        tvPhone = findViewById(R.id.tv_phone);
        llGroup = findViewById(R.id.ll_group);
        tvGroup = findViewById(R.id.tv_group);
    }

    @Override
    public int layId() {
        return R.layout.kk_layout_service_customer_dialog;
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Only the close icon is handled; the other views have no click listener set in
        // addListener.
        if (id == R.id.iv_close) {
            dismiss();
        }
    }
}
