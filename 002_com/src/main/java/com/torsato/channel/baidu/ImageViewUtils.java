/*
 * An image view that keeps a static flag saying whether any instance exists, and wraps each click
 * listener. A click on the view whose id resolves to bd_iv_notice_close starts a BDGameSDK login
 * with User's login response before the caller's listener runs.
 */
package com.torsato.channel.baidu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.baidu.gamesdk.BDGameSDK;

public class ImageViewUtils extends ImageView {
    /**
     * Shared by all instances, so it reflects the last one built or clicked rather than a
     * particular view.
     */
    private static boolean isCreate = false;

    public ImageViewUtils(Context context) {
        super(context);
        isCreate = true;
    }

    public ImageViewUtils(Context context, AttributeSet attrs) {
        super(context, attrs);
        isCreate = true;
    }

    public ImageViewUtils(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        isCreate = true;
    }

    public static boolean isCreate() {
        return isCreate;
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        isCreate = true;
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // The id is looked up by name from the host package's resources at click time.
                int viewId = getContext().getResources().getIdentifier("bd_iv_notice_close", "id", getContext().getPackageName());
                if (getId() == viewId) {
                    BDGameSDK.login(User.getInstance().getLoginIResponse());
                }
                l.onClick(v);
                // Cleared only after the caller's listener returns, so isCreate() reads false once
                // a click is handled.
                isCreate = false;
            }
        });
    }
}
