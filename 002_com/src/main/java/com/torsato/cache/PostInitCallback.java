/*
 * Action run after init that syncs the stored account of the given activity with the channel
 * manager.
 */
package com.torsato.cache;

import android.app.Activity;

import com.torsato.http.ChannelManager;
import com.torsato.listener.ActionListener;

class PostInitCallback implements ActionListener {
	final Activity activity;

	PostInitCallback(HeroCore core, Activity activity) {
		this.activity = activity;
		this.core = core;
	}

	final HeroCore core;

	@Override
	public void onAction() {
		// Reads the account from AccountStore at call time, so it reflects whatever was saved when
		// the action fires.
		ChannelManager.getInstance()
				.syncAccount(activity, AccountStore.getInstance(activity).getAccount());
	}
}
