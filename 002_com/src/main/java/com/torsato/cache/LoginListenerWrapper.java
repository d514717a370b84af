/*
 * Decorates a caller's ILoginListener: cancel is passed straight through, failures are handled on
 * the UI thread by LoginFailureHandler, and success may be followed by the core's login notice.
 */
package com.torsato.cache;

import android.app.Activity;

import com.torsato.bean.UserInfo;
import com.torsato.listener.ILoginListener;

class LoginListenerWrapper implements ILoginListener {
	final Activity activity;

	LoginListenerWrapper(HeroCore core, ILoginListener listener, Activity activity) {
		this.activity = activity;
		this.core = core;
		this.listener = listener;
	}

	final HeroCore core;

	final ILoginListener listener;

	@Override
	public void onCancel() {
		listener.onCancel();
	}

	@Override
	public void onFailed(String msg) {
		// Failures go through DialogUtils.runOnUiThread, since the handler may show a dialog
		// instead of notifying the listener.
		DialogUtils.runOnUiThread(new LoginFailureHandler(this, msg));
	}

	@Override
	public void onSuccess(UserInfo info) {
		listener.onSuccess(info);

		// The notice is shown only after the caller has received the user info, and only when the
		// core enables it.
		if (core.isLoginNoticeEnabled()) {
			DialogUtils.showLoginNotice(activity, core.getLoginNotice().getMessage(), core.getLoginNotice().getTitle());
		}
	}
}
