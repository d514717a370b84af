package com.dataeye.core;

import android.content.Context;

/**
 * The part of DataEyeSdk.init that runs after it on the main thread: stores the settings, collects
 * the device facts and opens the event store.
 */
public class InitTask implements Runnable {
	private final Context context;

	public InitTask(Context context) {
		this.context = context.getApplicationContext();
	}

	@Override
	public void run() {
		Preferences.bind(context);
		DataEyeSdk.collectDeviceInfo(context);
		EventLogStore.init(context, DataEyeSdk.appId);
	}
}
