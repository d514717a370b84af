/*
 * Dialog that loads an order's payment page into the layout's web view. It cannot be cancelled and
 * has no other way to close. Pressing the close icon queries the order through KKRequestUtils,
 * reports onSuccess or onFail with the order id to the host's KKPayStatus, and only then
 * dismisses.
 */
package com.kk.library.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.kk.library.R;
import com.kk.library.interf.KKCallBack;
import com.kk.library.interf.KKPayStatus;
import com.kk.library.utils.KKRequestUtils;
import com.kk.library.utils.KKWebViewUtils;

public class KKPayH5Dialog extends Dialog implements View.OnClickListener {

    public static final String PAY_URL = "PAY_URL";
    public static final String ORDER_CID = "ORDER_CID";
    public WebView mWebView;
    public ImageView ivClose;
    public boolean firstEnter = true;

    public Context context;
    public String url;
    public String cid;
    /**
     * The host Context itself, cast in the constructor; it receives the order outcome.
     */
    public KKPayStatus KKPayStatus;

    public KKPayH5Dialog(Context context, String url, String cid) {
        this(context, R.style.ThemeDialogCustom, url, cid);
    }

    public KKPayH5Dialog(Context context, int themeResId, String url, String cid) {
        super(context, themeResId);
        setContentView(R.layout.kk_activity_pay_h5);
        this.context = context;
        // Precondition: the Context passed in must implement KKPayStatus, otherwise construction
        // throws ClassCastException.
        this.KKPayStatus = (com.kk.library.interf.KKPayStatus) context;
        this.url = url;
        this.cid = cid;
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        initView();
        initData();
    }

    private void initData() {
        // With an empty url the web view is left blank, but the close icon still queries the
        // order.
        if (!TextUtils.isEmpty(url)) {
            KKWebViewUtils.ins().initWebView(context, mWebView, url);
            KKWebViewUtils.ins().openUrlArr = url;
        }
    }

    private void initView() {
        mWebView = findViewById(R.id.web_view);
        ivClose = findViewById(R.id.iv_pay_close);
        //取消h5默认背景色
        mWebView.setBackgroundColor(0);
        ivClose.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        //关闭
        int id = v.getId();
        if (id == R.id.iv_pay_close) {
            // Closing does not dismiss at once; the dialog stays open until the query answers.
            queryOrderStatus(cid);
        }
    }

    private void queryOrderStatus(String mCid) {
        final Intent intent = new Intent();
        KKRequestUtils.ins().queryOrderResult(context, mCid, new KKCallBack() {
            @Override
            public void onSuccess(String status) {
                super.onSuccess(status);
                // Both outcomes pass the order id to the host and then dismiss, so every query
                // result closes the dialog.
                KKPayStatus.onSuccess(mCid);
                dismiss();
            }

            @Override
            public void onFail(String status) {
                super.onFail(status);
                KKPayStatus.onFail(mCid);
                dismiss();
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
    }

}
