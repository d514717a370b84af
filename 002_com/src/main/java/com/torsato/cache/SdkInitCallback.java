/*
 * Handles the init server response by copying its parameter groups into HeroCore, showing any init
 * dialog or notice, and starting post-init if enabled. In init mode 0 it then reports the outcome
 * to the TorsaTo init listener, or warns with a toast when none was registered.
 */
package com.torsato.cache;

import android.app.Activity;
import android.util.Log;

import com.torsato.TorsaTo;
import com.torsato.bean.InitResponse;
import com.torsato.error.ErrorUtils;
import com.torsato.listener.InitListener;

class SdkInitCallback implements InitListener {
	final Activity activity;
	final HeroCore core;

	SdkInitCallback(HeroCore core, Activity activity) {
		this.core = core;
		this.activity = activity;
	}

	@Override
	public void onError(int code, String msg) {
		// Code 1 is shown to the user as a dialog; other codes are only logged.
		if (code == 1)
			DialogUtils.showMessage(activity, msg, true);
		else {
			Log.d("frameLib.mus","init failed, code:" + code + ",msg:" + msg);
		}

		// Only mode 0 forwards the result to the app's init listener.
		if(core.getInitMode() == 0) {
			if (TorsaTo.getInstance().getInitListener() != null) {
				TorsaTo.getInstance().getInitListener().onFailed("init failed, code:" + code + ",msg:" + msg);
			}
		}
	}

	@Override
	public void onData(InitResponse resp) {
		try {
			// Parameters are stored before dialogs and post-init so that those steps can read them
			// from the core.
			core.setChannelParams(resp.getChannelParams());
			core.setPayParams(resp.getPayParams());
			core.setLoginParams(resp.getLoginParams());
			core.setLogParams(resp.getLogParams());
			core.setExtraParams(resp.getExtraParams());
			core.setPostInitEnabled(resp.isPostInitEnabled());
			core.setReportParams(resp.getReportParams());

			// A type of -1 means no dialog; the same holds for the notice type below.
			if (resp.getDialogType() != -1) {
				core.showInitDialog(activity, resp.getDialogType(), resp.getDialogTitle(), resp.getDialogContent());
			}
			if (resp.getNoticeType() != -1) {
				DialogUtils.showNotice(activity, resp.getNoticeContent(), resp.getNoticeExtra());
			}
			if (resp.isPostInitEnabled()) {
				core.startPostInit(activity);
			}
			// Success is reported after dialogs and post-init have been started.
			if(core.getInitMode() == 0) {
				if (TorsaTo.getInstance().getInitListener() != null) {
					TorsaTo.getInstance().getInitListener().onSuccess();
				}else{
					Log.e("frameLib.mus", "初始化失败，请在init之前调用setInitListener");
					// 弹出Toast
					activity.runOnUiThread(new InitFailedToast(this));
				}
			}
		} catch (Exception e) {
			// Any exception in this sequence is only printed, so later steps and the listener call
			// are skipped.
			ErrorUtils.printExceptionInfo(e);
		}
	}
}
