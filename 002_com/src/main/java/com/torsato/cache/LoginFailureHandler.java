/*
 * Runnable that decides how a login failure message is shown, either as a dialog or by passing it
 * to the wrapped listener.
 */
package com.torsato.cache;

import android.util.Log;

class LoginFailureHandler implements Runnable {
	final String msg;

	LoginFailureHandler(LoginListenerWrapper wrapper, String msg) {
		this.wrapper = wrapper;
		this.msg = msg;
	}

	final LoginListenerWrapper wrapper;

	@Override
	public void run() {
		try {
			// 错误码1：不允许新增报道
			int errCode = Integer.parseInt(msg.substring(msg.indexOf(":")+1, msg.indexOf(",")));
			if (errCode == 1){
				Log.d("frameLib.mus","dhl but new add forbidden");
				// Everything after the last colon becomes the dialog text; returning skips the
				// listener's onFailed.
				String errMsg = msg.substring(msg.lastIndexOf(":")+1);
				DialogUtils.showMessage(wrapper.activity, errMsg, false);
				return;
			}

		}catch (Exception e){

		}

		wrapper.listener.onFailed(msg);
	}
}
