/*
 * Login, logout and link sharing through the Valtaren platform manager singleton, which each
 * method fetches again with getManager. sdkInit stores the activity and starts the manager's
 * initialization. getRKManager hands the same singleton to the Valtaren Facebook SDK. A successful
 * login logs an event chosen by user type and then reports Platform_Valtaren with the uid as both
 * id and name. Login failures and both logout outcomes are shown as toasts and passed on to the
 * delegate.
 */
package com.alrivex.fmz.europesdk;

import android.app.Activity;

import com.valtaren.libs.callback.RKInitCallback;
import com.valtaren.libs.callback.RKLoginCallback;
import com.valtaren.libs.callback.RKLogoutCallback;
import com.valtaren.libs.callback.RKSharCallback;
import com.valtaren.libs.entity.RKUser;
import com.valtaren.libs.platform.RKPlatformManager;
import com.valtaren.libs.utils.CommonUtils;
import com.syrolia.libs.R;
import com.alrivex.fmz.tracksdk.AppsFlyerTrackSdk;
import com.alrivex.fmz.tracksdk.FacebookTrackSdk;

public class ValtarenLoginSDK extends BaseLoginSDK
{

    public Activity maimActivity = null;

    @Override
    public void sdkInit( Activity act )
    {
        this.maimActivity = act;
        
        int orientation = 2;
        RKPlatformManager.getManager().rkInit( this.maimActivity, orientation,
                new RKInitCallback() {

                    @Override
                    public void onInitSuccess()
                    {
                    }

                    // A successful init is silent; only a failure is shown, as a toast with
                    // InitFailed placed before the message.
                    @Override
                    public void onInitFailed( String failMsg )
                    {
                        CommonUtils.showToast( ValtarenLoginSDK.this.maimActivity, "InitFailed"+failMsg );
                    }
                } );

    }
    
    public RKPlatformManager getRKManager()
    {
        return RKPlatformManager.getManager();
    }
    	
	public void sdkSharedLink(String contentTitle,String contentDescription,String contentURL,String imageURL){
		
		// Both share outcomes are ignored, so the caller gets no result for a share.
		RKPlatformManager.getManager().rkShareLink(this.maimActivity, new RKSharCallback(){

			@Override
			public void onSuccess(String msg) {
			}
			@Override
			public void onFail(String failMsg) {
				
			}}, contentTitle, contentDescription, contentURL, imageURL);
	}

    @Override
    public void sdkLogin()
    {

        RKPlatformManager.getManager().rkLogin( this.maimActivity, new RKLoginCallback() {

            @Override
            public void onSuccess( RKUser user )
            {

            	CommonUtils.showToast( ValtarenLoginSDK.this.maimActivity, "login_success" );

                String userId = user.getUid(); // 描述：账号uid
                String token  = user.getToken();

                user.getType();
                // Types 1 and 2 each log their own event; any other type value logs register_fb.
                if (user.getType() == 1)
                {
                    AppsFlyerTrackSdk.TrackEvent("gamedemo", "");
                    FacebookTrackSdk.TrackEvent("gamedemo");
                }
                else if (user.getType() == 2)
                {
                    AppsFlyerTrackSdk.TrackEvent("register_re", "");
                    FacebookTrackSdk.TrackEvent("register_re");
                }
                else
                {
                    AppsFlyerTrackSdk.TrackEvent("register_fb", "");
                    FacebookTrackSdk.TrackEvent("register_fb");
                }

                // Tracking runs before the delegate check, so the events are logged even when no
                // delegate is set.
                if( ValtarenLoginSDK.this.callBackDelegate != null )
                {
                    ValtarenLoginSDK.this.callBackDelegate.sdkLoginCallBack( true,PlatformType.Platform_Valtaren, userId, userId, token);
                }
            }

            @Override
            public void onFail( String failMsg )
            {

            	CommonUtils.showToast(ValtarenLoginSDK.this.maimActivity,failMsg);

                // A failure reports false with empty id, name and token, which LoginSDK drops.
                if( ValtarenLoginSDK.this.callBackDelegate != null )
                    ValtarenLoginSDK.this.callBackDelegate.sdkLoginCallBack(false,PlatformType.Platform_Valtaren, "", "", "" );

            }
        } );

    }

    @Override
    public void sdkLogout()
    {
        // Each outcome shows a localized toast from the string resources and reports to the
        // delegate, with true only on success.
        RKPlatformManager.getManager().rkLogout( this.maimActivity,
                new RKLogoutCallback() {

                    @Override
                    public void onSuccess( String msg )
                    {
                        CommonUtils.showToast( ValtarenLoginSDK.this.maimActivity,
                        		ValtarenLoginSDK.this.maimActivity.getString( R.string.logout_success ) );

                        if( ValtarenLoginSDK.this.callBackDelegate != null )
                            ValtarenLoginSDK.this.callBackDelegate.sdkLoginoutCallBack( true );
                    }

                    @Override
                    public void onFail( String failMsg )
                    {
                        CommonUtils.showToast( ValtarenLoginSDK.this.maimActivity,
                        		ValtarenLoginSDK.this.maimActivity.getString( R.string.logout_failed ) );

                        if( ValtarenLoginSDK.this.callBackDelegate != null )
                            ValtarenLoginSDK.this.callBackDelegate.sdkLoginoutCallBack( false );
                    }
                } );
    }

}
