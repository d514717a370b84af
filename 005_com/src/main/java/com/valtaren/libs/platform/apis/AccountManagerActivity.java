/*
 * Shows an account menu whose layout and button ids are looked up by name through ResUtils at
 * runtime. onCreate sets the layout and then calls initViews, which gives each of the four buttons
 * its own listener. Back closes the screen. Two buttons open the password-change and
 * password-recovery activities, and the guide button opens the OFFICIAL_WEBSITE meta-data value in
 * an app that can view it.
 */
package com.valtaren.libs.platform.apis;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.valtaren.libs.BaseActivity;
import com.valtaren.libs.utils.CommonUtils;
import com.valtaren.libs.utils.ResUtils;

public class AccountManagerActivity extends BaseActivity {

	
	/**
	 * Set in onCreate and used by the listeners as the Activity to start from, so it is null
	 * before onCreate runs.
	 */
	Activity context;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = this;
		int layutId = ResUtils.getLayout("activity_account_manager", this);
		setContentView(layutId);
		initViews();
	}
	
	/**
	 * Must run after setContentView, because findViewById only searches the inflated layout.
	 */
	private void initViews(){
		int backId = ResUtils.getId("btnBack", this);
		findViewById(backId).setOnClickListener(backClick);
		int modifyPwdId = ResUtils.getId("btnModifyPwd", this);
		findViewById(modifyPwdId).setOnClickListener(modifyPwdClick);
		int gameGuideId = ResUtils.getId("btnGameGuide", this);
		findViewById(gameGuideId).setOnClickListener(gameGuideClick);
		int forgetPwdId = ResUtils.getId("btnForgetPwd", this);
		findViewById(forgetPwdId).setOnClickListener(forgetPwdClick);
	}
	
	private View.OnClickListener backClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	private View.OnClickListener modifyPwdClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			CommonUtils.openActivity(context, ChangePasswordActivity.class);
		}
	};
	
	
	private View.OnClickListener gameGuideClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The URL is the meta-data text parsed as it stands, with no scheme added or checked,
			// so ACTION_VIEW gets exactly what the manifest entry holds.
			String url = "";
			url +=CommonUtils.getStrMetaData(context, "OFFICIAL_WEBSITE");
			Intent it = new Intent(Intent.ACTION_VIEW);  
            it.setData(Uri.parse(url));
            startActivity(it);
		}
	};
	
	private View.OnClickListener forgetPwdClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			CommonUtils.openActivity(context, FindPasswordActivity.class);
		}
	};
}
