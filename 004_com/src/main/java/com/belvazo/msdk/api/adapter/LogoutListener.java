/*
 * Forwards both outcomes of the channel SDK's logout to the game's listener as they are: the same
 * Bundle on success, the same code and message on failure.
 */
package com.belvazo.msdk.api.adapter;

import android.os.Bundle;

/**
 * Passes the SDK's logout result on to the game.
 */
class LogoutListener implements com.sy37sdk.core.SQResultListener
{
	private final com.belvazo.msdk.api.SQResultListener listener;

	LogoutListener(SdkAdapter adapter, com.belvazo.msdk.api.SQResultListener logoutListener)
	{
		this.listener = logoutListener;
	}

	@Override
	public void onFailture(int code, String msg)
	{
		this.listener.onFailture(code, msg);
	}

	@Override
	public void onSuccess(Bundle extra)
	{
		this.listener.onSuccess(extra);
	}
}
