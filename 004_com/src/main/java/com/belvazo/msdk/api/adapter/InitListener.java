/*
 * Adapts the channel SDK's init callback to the game's listener of the same shape. A failure's
 * code and message are logged before being passed on; a success hands the SDK's Bundle through
 * unchanged.
 */
package com.belvazo.msdk.api.adapter;

import android.os.Bundle;

import com.belvazo.msdk.BelvaZoCore;

/**
 * Passes the SDK's init result on to the game.
 */
class InitListener implements com.sy37sdk.core.SQResultListener
{
	private final com.belvazo.msdk.api.SQResultListener listener;

	InitListener(SdkAdapter adapter, com.belvazo.msdk.api.SQResultListener initListener)
	{
		this.listener = initListener;
	}

	@Override
	public void onFailture(int code, String msg)
	{
		BelvaZoCore.sendLog("初始化失败：" + code + " " + msg);
		this.listener.onFailture(code, msg);
	}

	@Override
	public void onSuccess(Bundle extra)
	{
		this.listener.onSuccess(extra);
	}
}
