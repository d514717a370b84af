/*
 * Wraps the game's pay listener for one order. Both outcomes are logged with the order's moid. A
 * success hands on a copy of the SDK's Bundle with moid added, so the game can match the result to
 * its order while the SDK's Bundle stays unchanged.
 */
package com.belvazo.msdk.api.adapter;

import android.os.Bundle;

import com.belvazo.msdk.BelvaZoCore;

/**
 * Passes the SDK's pay result for the server's order moid on to the game.
 */
class PayResultListener implements com.sy37sdk.core.SQResultListener
{
	private final String moid;
	private final com.belvazo.msdk.api.SQResultListener listener;

	PayResultListener(PayListener payListener, String moid, com.belvazo.msdk.api.SQResultListener listener)
	{
		this.moid = moid;
		this.listener = listener;
	}

	@Override
	public void onFailture(int code, String msg)
	{
		BelvaZoCore.sendLog("支付未完成 moid:" + moid + " " + code + " " + msg);
		this.listener.onFailture(code, msg);
	}

	@Override
	public void onSuccess(Bundle extra)
	{
		BelvaZoCore.sendLog("支付请求已发起 moid:" + moid);
		Bundle result = new Bundle(extra);
		result.putString("moid", moid);
		this.listener.onSuccess(result);
	}
}
