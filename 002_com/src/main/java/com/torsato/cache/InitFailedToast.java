/*
 * Runnable that shows a long toast on the init callback's activity, warning that no init listener
 * was set before init.
 */
package com.torsato.cache;

import android.widget.Toast;

class InitFailedToast implements Runnable {

	final SdkInitCallback callback;

	@Override
	public void run() {
		Toast.makeText(
				callback.activity,
				"初始化失败，请在init之前调用setInitListener",
				Toast.LENGTH_LONG)
				.show();
	}

	InitFailedToast(SdkInitCallback callback) {
		this.callback = callback;
	}
}
