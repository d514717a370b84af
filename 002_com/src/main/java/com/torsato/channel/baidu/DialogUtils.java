/*
 * A dialog whose dismiss first runs User's after-loading step when the shared flag is set, then
 * closes as usual.
 */
package com.torsato.channel.baidu;

import android.app.Dialog;
import android.content.Context;

public class DialogUtils extends Dialog {
    /**
     * Static, so one setting applies to every instance until it is changed.
     */
    private static boolean isNoticeLoadingDialog = false;

    public DialogUtils(Context context) {
        super(context);
    }

    public static void setIsNoticeLoadingDialog(boolean isDialog) {
        isNoticeLoadingDialog = isDialog;
    }

    @Override
    public void dismiss() {
        if (isNoticeLoadingDialog) {
            User.getInstance().runAfterLoading();
        }
        super.dismiss();
    }
}
