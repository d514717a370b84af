/*
 * Facebook login through the Valtaren platform manager instead of the Facebook SDK.
 * setValtarenMainSdk must supply the manager before sdkLogin, and results reach the delegate as
 * Platform_FB, with the uid as both id and name. Logout does nothing here.
 */
package com.alrivex.fmz.europesdk;

import android.app.Activity;

import com.valtaren.libs.callback.RKLoginCallback;
import com.valtaren.libs.entity.RKUser;
import com.valtaren.libs.platform.RKPlatformManager;
import com.valtaren.libs.utils.CommonUtils;

public class ValtarenFaceBookLoginSdk extends BaseLoginSDK {

	private Activity maimActivity = null;
	private RKPlatformManager rkManager = null;

	@Override
	public void sdkInit(Activity act) {
		this.maimActivity = act;
	}

	public void setValtarenMainSdk(RKPlatformManager rksdk) {
		this.rkManager = rksdk;
	}

	@Override
	public void sdkLogin() {

		this.rkManager.rkFBLogin(this.maimActivity, new RKLoginCallback() {

			@Override
			public void onSuccess(RKUser user) {

				CommonUtils.showToast(ValtarenFaceBookLoginSdk.this.maimActivity,
						"login_success");

				String userId = user.getUid();
				String token = user.getToken();

				if (ValtarenFaceBookLoginSdk.this.callBackDelegate != null) {
					ValtarenFaceBookLoginSdk.this.callBackDelegate.sdkLoginCallBack(true,PlatformType.Platform_FB, userId, userId, token);
				}
			}
			@Override
			public void onFail(String failMsg) {
				CommonUtils.showToast(ValtarenFaceBookLoginSdk.this.maimActivity,
						failMsg);
				// Failures still reach the delegate, with result false and empty strings; LoginSDK
				// ignores a false result.
				if (ValtarenFaceBookLoginSdk.this.callBackDelegate != null)
					ValtarenFaceBookLoginSdk.this.callBackDelegate.sdkLoginCallBack(false,PlatformType.Platform_FB,"", "", "");
			}
		});

	}

	@Override
	public void sdkLogout() {

	}

}
