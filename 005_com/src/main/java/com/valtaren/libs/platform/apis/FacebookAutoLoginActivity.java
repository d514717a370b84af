/*
 * Starts a Facebook login as soon as the screen is created and hands the result on to
 * LoginActivity. onCreate takes the callback manager, token tracker and token that are shared
 * through the application object, then clears the current token. It clicks the login button in
 * code and registers the login callback. Success, profile changes and onResume all lead into
 * updateProfile, which forwards the user's id, name and token and then finishes. Errors and
 * cancels show a toast and finish. onActivityResult has to feed the callback manager, or no login
 * result arrives.
 */
package com.valtaren.libs.platform.apis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.valtaren.libs.BaseActivity;
import com.valtaren.libs.exception.ExceptionApplacation;
import com.valtaren.libs.utils.CommonUtils;
import com.valtaren.libs.utils.LogUtils;
import com.valtaren.libs.utils.ResUtils;

public class FacebookAutoLoginActivity extends BaseActivity{

	private LoginButton fbLoginButton;
	private CallbackManager callbackManager;
	private AccessTokenTracker accessTokenTracker;
	private ProfileTracker profileTracker;
	boolean enable=false;//标识，true表示登录，false表示注销
	private Profile profile;
	AccessToken accessToken;
	/**
	 * Counts calls to updateProfile. It is used only in the log line.
	 */
	int updateCount=0;
	
	private Activity act;
	private View view;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act=this;
		view=LayoutInflater.from(this).inflate(ResUtils.getLayout("activity_facebookautologin", act), null);
		setContentView(view);
		
		ExceptionApplacation exceptionApplacation=(ExceptionApplacation) this.getApplication();
		callbackManager=exceptionApplacation.callbackManager;
		accessTokenTracker=exceptionApplacation.accessTokenTracker;
		accessToken=exceptionApplacation.accessToken;
		// onResume runs right after onCreate and calls updateProfile, so clearing the token here
		// stops a leftover session from being forwarded before the new login completes.
		AccessToken.setCurrentAccessToken(null);//首先注销登陆
		
		// Profile data can arrive after the login succeeds, so this tracker runs updateProfile
		// again when it does. It is stopped in onDestroy.
		profileTracker=new ProfileTracker() {
			@Override
			protected void onCurrentProfileChanged(Profile oldProfile,
					Profile currentProfile) {
				updateProfile();//当用户资料变化这里会回调
			}
		};
		initView();
		initData();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		updateProfile();//更新资料
	}
	
	private void updateProfile(){
		
		Log.i("hhhfff", (updateCount++)+"");
		// enable is true only while the SDK holds a current token. A null token leaves both enable
		// and the accessToken field null, and the branch below is skipped.
		enable=(AccessToken.getCurrentAccessToken()==null)?false:true;
		accessToken=AccessToken.getCurrentAccessToken();
		profile=Profile.getCurrentProfile();
		// Forwarding needs a token, a profile and a non-empty token string, once: after forwarding
		// the screen is finishing. Otherwise it waits for the next callback.
		if(enable && profile!=null && !isFinishing()){
			Log.i("haiwai", "登录成功：name="+profile.getName() + "/id=" + profile.getId());
			String openId=profile.getId();
			String nickName=profile.getName();
			if(!TextUtils.isEmpty(accessToken.getToken())){
				Bundle bundle=new Bundle();
				// The entries go in the order id, name, token. This is the order the receiving
				// activity gets under the "facebook" key.
				String[] facebook = new String[]{openId, nickName, accessToken.getToken()};
				bundle.putStringArray("facebook", facebook);
				CommonUtils.openActivity(act, LoginActivity.class, bundle);
				finish();
			}else{
				LogUtils.e("facebook ... 空");
			}
		}else{
			Log.i("haiwai", "token为空或者profile为空");
		}
	}
	
	private void initView(){
		fbLoginButton=(LoginButton) view.findViewById(ResUtils.getId("fbLoginButton", act));
	}
	private void initData(){
		//登陆权限：获取朋友信息
		fbLoginButton.setReadPermissions("user_friends");
		// The click only launches the login UI. Its result comes back later through
		// onActivityResult, and by then the callback below is registered.
		fbLoginButton.performClick();//直接发起facebook登录

		//注册回调函数
		fbLoginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
			
			@Override
			public void onSuccess(LoginResult loginResult) {
				updateProfile();
			}
			
			@Override
			public void onError(FacebookException error) {//出错时候回调
				Toast.makeText(act, error.getMessage(), 3000).show();
				Log.i("haiwai", "登录出错："+error.getMessage());
				finish();
			}
			
			@Override
			public void onCancel() {
				Toast.makeText(act, "取消了", 3000).show();
				Log.i("haiwai", "登录取消");
				finish();
			}
		});
		
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// This tracker belongs to the application object and is shared, so stopping it here also
		// stops it for any other user of that object.
		accessTokenTracker.stopTracking();
		profileTracker.stopTracking();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The Facebook SDK delivers login results only through this call, which triggers the
		// FacebookCallback registered in initData.
		callbackManager.onActivityResult(requestCode, resultCode, data);
	}
}
