/*
 * Relays account switches made from the 37 SDK's floating window to the listener injected through
 * setSwitchAccountListener and logs each outcome. On success, buildResult saves the new user
 * before the app sees the result.
 */
package com.belvazo.msdk.api.adapter;

import android.os.Bundle;

import com.belvazo.msdk.BelvaZoCore;
import com.sy37sdk.core.SQResultListener;

class SwitchAccountListener implements com.sy37sdk.core.SQResultListener
{
	final SdkAdapter adapter;
	private final com.belvazo.msdk.api.SQResultListener listener;

	SwitchAccountListener(SdkAdapter adapter,
						  com.belvazo.msdk.api.SQResultListener injectListener)
	{
		this.adapter = adapter;
		this.listener = injectListener;
	}

	@Override
	public void onFailture(int code, String msg)
	{
		BelvaZoCore.sendLog ( "悬浮窗切换账号失败" );
		this.listener.onFailture(code, msg);
	}

	@Override
	public void onSuccess(Bundle extra)
	{
		// 37sdk中切换账号时会回调这里
		BelvaZoCore.sendLog ( "悬浮窗切换账号成功" );
		this.listener.onSuccess(this.adapter.buildResult(extra));
	}
}
