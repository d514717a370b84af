/*
 * Keeps one shared floating ball that opens a small user-center menu on top of an activity's
 * content area. showWithContextViewGroup inflates the ball layout and wires its four menu entries
 * through addLintener to dialogs and logout. It builds a new FloatBall only when none exists or
 * the target container has changed; otherwise it just makes the existing ball visible again. The
 * floatBall, ballContainer and show fields are shared between these calls, the ball's click
 * listener and logout, so a logout hides the ball until the next show call.
 */
package com.kk.library.widget;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.kk.library.KKGameSdkController;
import com.kk.library.R;
import com.kk.library.dialog.KKChangePwdDialog;
import com.kk.library.dialog.KKCustomerServiceDialogKK;
import com.kk.library.dialog.KKRealNameAuthDialogKK;
import com.kk.library.event.mannger.impl.UserCenterExitEvent;
import com.kk.library.interf.KKCallBack;
import com.kk.library.interf.KKLogoutCallBack;
import com.kk.library.utils.KKDensityUtil;

public class KKFloatBallUtils {

    /**
     * Null until the first show call; kept and reused across later calls that target the same
     * container.
     */
    public FloatBall floatBall;
    /**
     * The container the current ball was put into.
     */
    private ViewGroup ballContainer;
    /**
     * True while the menu panel is expanded; reset to false each time a new ball is built, so a
     * fresh ball always starts collapsed.
     */
    public boolean show;

    /**
     * Returns the single instance that Holder creates when it is first loaded.
     */
    public static KKFloatBallUtils ins() {
        return KKFloatBallUtils.Holder.holder;
    }


    public static class Holder{
        public static KKFloatBallUtils holder = new KKFloatBallUtils();
    }

    private KKFloatBallUtils(){

    }

    /**
     * Each entry opens its own dialog. The logout entry also dispatches a UserCenterExitEvent with
     * SUCCESS right after logout(), even when the callback is null and logout() did nothing.
     */
    private void addLintener(final Context mContext, LinearLayout llView, final KKLogoutCallBack kkLogoutCallBack) {
        llView.findViewById(R.id.tv_change_pwd).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toChangePwd(mContext);
            }
        });
        llView.findViewById(R.id.tv_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout(mContext,kkLogoutCallBack);
                KKGameSdkController.getInstance().getEventManager().dispatchEvent(new UserCenterExitEvent(UserCenterExitEvent.SUCCESS));
            }
        });

        llView.findViewById(R.id.tv_service).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toCustomerServic(mContext);
            }
        });
        llView.findViewById(R.id.tv_auth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toRealNameAuth(mContext);
            }
        });
    }

    /**
     * With a null callback nothing happens: no toast, and the ball stays visible. Otherwise the
     * host is told to log out and the ball is hidden, though it is still kept for reuse.
     */
    private void logout(Context context,KKLogoutCallBack back) {
        if(back != null) {
            Toast.makeText(context, "账号已退出登录", Toast.LENGTH_SHORT).show();
            back.kkLogout();
            if (floatBall != null) {
                floatBall.setVisibility(View.GONE);
            }
        }
    }

    private void toCustomerServic(Context context) {
        KKCustomerServiceDialogKK kkCustomerServiceDialog = new KKCustomerServiceDialogKK(context);
        kkCustomerServiceDialog.show();
    }

    private void toRealNameAuth(Context context) {
        KKRealNameAuthDialogKK realNameAuthDialog = new KKRealNameAuthDialogKK(context);
        // Both overrides only call the base methods, so the dialog's result is handled exactly as
        // KKCallBack does by default.
        realNameAuthDialog.setCallback(new KKCallBack(){
               @Override
               public void onFail() {
                   super.onFail();
               }

               @Override
               public void onSuccess() {
                   super.onSuccess();
               }
           });
       realNameAuthDialog.show();
    }


    public void showWithContextViewGroup(final Activity activity,KKLogoutCallBack kkLogoutCallBack, ViewGroup viewGroup){
        // A null container falls back to the activity's content view.
        if(viewGroup == null){
            viewGroup = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        }
        final View view = LayoutInflater.from(activity).inflate(R.layout.float_item_layout_new,viewGroup,false);
        final LinearLayout llView = view.findViewById(R.id.ll_content);
        addLintener(activity,llView,kkLogoutCallBack);
        llView.setVisibility(View.GONE);
        // If the container has not been measured yet this is 0. The bottom margin is half the
        // height, so a 1920px container puts the ball 960px from the bottom.
        int height = viewGroup.getMeasuredHeight();
        // The ball is built once per container. Later calls for the same container only make it
        // visible again; another container (e.g. a new activity) gets a new ball and callback.
        if(floatBall == null || ballContainer != viewGroup) {
            ballContainer = viewGroup;
            show = false;
            floatBall = new FloatBall.Builder(activity, viewGroup)
                    .setBottomMargin(height>>1)
                    .setLeftMargin(0)
                    .setHeight(KKDensityUtil.dp2px(40))
                    .setWidth(KKDensityUtil.dp2px(220))
                    .setDuration(1000)
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Collapsed (show false): widen to 220dp and reveal the panel.
                            // Expanded: shrink to 50dp and hide it. The flag is flipped last, so
                            // this branch reads the state from before the click.
                            if (!show) {
                                view.getLayoutParams().width = KKDensityUtil.dp2px(220);
                            } else {
                                view.getLayoutParams().width = KKDensityUtil.dp2px(50);
                            }
                            llView.setVisibility(show ? View.GONE : View.VISIBLE);
                            show = !show;
                        }
                    })
                    .setBall(view)
                    .build();
            // The builder is given 220dp, but the ball starts at 50dp so its width matches the
            // collapsed state set by show = false.
            view.getLayoutParams().width = KKDensityUtil.dp2px(50);
        }else{
            floatBall.setVisibility(View.VISIBLE);
        }
    }

    public void toChangePwd(final Context mContext) {
        KKChangePwdDialog kkChangePwdDialog = new KKChangePwdDialog(mContext);
        kkChangePwdDialog.setChangePwdCallback(new KKCallBack(){
               @Override
               public void onFailMsg(String response) {
                   // Failure calls the base onFail rather than onFailMsg. Both outcomes show the
                   // response text as a toast.
                   super.onFail();
                   Toast.makeText(mContext,response,Toast.LENGTH_SHORT).show();
               }


               @Override
               public void onSuccessMsg(String response) {
                   super.onSuccess(response);
                   Toast.makeText(mContext,response,Toast.LENGTH_SHORT).show();
               }
           });
        kkChangePwdDialog.show();
    }

}
