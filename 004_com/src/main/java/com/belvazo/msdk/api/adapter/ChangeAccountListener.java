/*
 * Adapts the 37 SDK result callback for an account change the game asks for: failures pass
 * straight to the app listener, and a successful Bundle is first converted by
 * SdkAdapter.buildResult.
 */
package com.belvazo.msdk.api.adapter;

import android.os.Bundle;

import com.belvazo.msdk.BelvaZoCore;
import com.sy37sdk.core.SQResultListener;

class ChangeAccountListener implements com.sy37sdk.core.SQResultListener
{
	final SdkAdapter adapter;
	private final com.belvazo.msdk.api.SQResultListener listener;

	ChangeAccountListener(SdkAdapter adapter, com.belvazo.msdk.api.SQResultListener changeListener)
	{
		this.adapter = adapter;
		this.listener = changeListener;
	}

	@Override
	public void onFailture(int code, String msg)
	{
		this.listener.onFailture(code, msg);
	}

	@Override
	public void onSuccess(Bundle extra)
	{
		// 用户主动调用
		BelvaZoCore.sendLog ( "主动切换SQ账号成功" );
		// buildResult also saves the new user id, name and token to SdkStore before the app
		// listener sees the result.
		this.listener.onSuccess(this.adapter.buildResult(extra));
	}
}
