/*
 * Shows an order's payment web page full screen and reports the order outcome back to the caller,
 * which starts it for a result with PAY_REQUEST_CODE. The static isPayingStatus field moves from
 * "unknown" to "paying" on the first pause after creation, such as when the page hands off to
 * another app, and to "payend" once an order query answers. On a resume while "paying",
 * queryOrderStatus asks KKRequestUtils for the result, dispatches a PaymentEvent (code 0 on
 * success, 3 on failure), returns PAY_STSATUS in a RESULT_OK intent and finishes. The close icon
 * dispatches code 1 and finishes with no result set.
 */
package com.kk.library.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.kk.library.KKGameSdkController;
import com.kk.library.config.KKConfig;
import com.kk.library.event.PaymentEvent;
import com.kk.library.interf.KKCallBack;
import com.kk.library.utils.KKRequestUtils;
import com.kk.library.utils.KKWebViewUtils;

public class KKPayH5Activity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Intent extra keys written by start and read back in onCreate.
     */
    public static final String PAY_URL = "PAY_URL";
    public static final String ORDER_CID = "ORDER_CID";
    public WebView mWebView;
    public ImageView ivClose;
    /**
     * Static, so one value is shared across instances; onCreate resets it for each new payment.
     */
    public static String isPayingStatus;
    public String cid;
    public String url;

    /**
     * The caller's onActivityResult gets RESULT_OK with a PAY_STSATUS boolean after a query, or
     * the default RESULT_CANCELED if the user closes the page first.
     */
    public static void start(Activity context, String payUrl, String cid) {
        Intent intent = new Intent(context, KKPayH5Activity.class);
        intent.putExtra(PAY_URL, payUrl);
        intent.putExtra(ORDER_CID, cid);
        context.startActivityForResult(intent, KKConfig.PAY_REQUEST_CODE);
    }

    public static void start2(Activity context, String payUrl, String cid, Activity activity) {
        Intent intent = new Intent(context, KKPayH5Activity.class);
        intent.putExtra(PAY_URL, payUrl);
        intent.putExtra(ORDER_CID, cid);
        context.startActivityForResult(intent, KKConfig.PAY_REQUEST_CODE);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getIntent().getStringExtra(PAY_URL);
        cid = getIntent().getStringExtra(ORDER_CID);
        // Without this reset a "payend" left by an earlier payment would never become "paying" in
        // onPause, so no query would run for this order.
        isPayingStatus = "unknown";
        // A fresh instance has no web view yet, so the views are built and the page loaded once
        // here.
        if (mWebView == null) {
            setLayout();
            initData();
        }
    }

    /**
     * Builds the views in code: the web view is sized to the display rectangle with 10px margins,
     * and an 80x80 close icon placed at y 64 is added as a child of the web view. The icon is
     * found by name at runtime, so the "kk_ic_clear" drawable must exist in the host package.
     */
    private void setLayout() {
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Rect rect = new Rect();
        wm.getDefaultDisplay().getRectSize(rect);
        int width = rect.width();
        int height = rect.height();
        RelativeLayout.LayoutParams layoutParams;
        mWebView = new WebView(this);
        // Colour 0 is fully transparent, so the page shows no default background.
        mWebView.setBackgroundColor(0);
        ivClose = new ImageView(this);
        int id = getResources().getIdentifier("kk_ic_clear", "drawable", getPackageName());
        ivClose.setImageResource(id);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A user close sends event code 1 and finishes without setResult, so the caller
                // receives RESULT_CANCELED.
                KKGameSdkController.getInstance().getEventManager().dispatchEvent(new PaymentEvent(1, cid, ""));
                finish();
            }
        });
        layoutParams = new RelativeLayout.LayoutParams(width, height);
        layoutParams.setMargins(10, 10, 10, 10);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mWebView.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams layoutParams1 = new RelativeLayout.LayoutParams(80, 80);
        ivClose.setY(64);
        layoutParams.addRule(RelativeLayout.ABOVE);
        ivClose.setLayoutParams(layoutParams1);
        setContentView(mWebView);
        mWebView.addView(ivClose);
    }

    private void initData() {
        setFinishOnTouchOutside(false);
        KKWebViewUtils.ins().initWebView(this, mWebView, url);
        KKWebViewUtils.ins().openUrlArr = url;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the first pause after onCreate changes the status. Example: the page opens a
        // payment app, onPause sets "paying", and returning to this page triggers the query in
        // onResume.
        if (KKPayH5Activity.isPayingStatus.equals("unknown")) {
            KKPayH5Activity.isPayingStatus = "paying";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first onResume after onCreate sees "unknown", so no query runs until the page has
        // been left once; an empty cid never triggers one.
        if (!TextUtils.isEmpty(cid)
                && KKPayH5Activity.isPayingStatus.equals("paying")) {
            queryOrderStatus(cid, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {

    }




    /**
     * Both callbacks set "payend" first, so later resumes do not query again. The outcome travels
     * only in the PAY_STSATUS extra, since both paths set RESULT_OK and finish.
     */
    private void queryOrderStatus(String mCid, boolean isUserCancel) {
        final Intent intent = new Intent();
        KKRequestUtils.ins().queryOrderResult(this, mCid, new KKCallBack() {
            @Override
            public void onSuccess(String status) {
                super.onSuccess(status);
                KKPayH5Activity.isPayingStatus = "payend";
                KKGameSdkController.getInstance().getEventManager().dispatchEvent(new PaymentEvent(0,cid,""));
                intent.putExtra(KKConfig.PAY_STSATUS, true);
                setResult(RESULT_OK, intent);
                if (isUserCancel) {
                    finish();
                } else {
                    finish();
                }
            }

            @Override
            public void onFail(String status) {
                super.onFail(status);
                KKPayH5Activity.isPayingStatus = "payend";
                KKGameSdkController.getInstance().getEventManager().dispatchEvent(new PaymentEvent(3,cid,status));
                intent.putExtra(KKConfig.PAY_STSATUS, false);
                setResult(RESULT_OK, intent);
                if (isUserCancel) {
                    finish();
                } else {
                    finish();
                }
            }
        });

    }



}
