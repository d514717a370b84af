/*
 * Implements the app's SDK interface on top of the 37 SDK singleton, wrapping each app listener in
 * an adapter listener before handing it to the SDK. The constructor runs init, which decodes the
 * stored app key with ZipCodec and starts SDK initialisation, so the adapter must be built before
 * any other call. Login, account change and switch results go through buildResult, which saves the
 * user to SdkStore. Payment first asks PayHelper for an order and continues in PayListener once
 * the order reply arrives.
 */
package com.belvazo.msdk.api.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.api.GameParams;
import com.belvazo.msdk.api.PayHelper;
import com.belvazo.msdk.api.SQAppConfig;
import com.belvazo.msdk.api.SQResultListener;
import com.belvazo.msdk.api.SQSdkInterface;
import com.belvazo.msdk.api.SdkStore;
import com.belvazo.msdk.codec.ZipCodec;
import com.sy37sdk.core.BelvaZo;

import java.util.HashMap;

public class SdkAdapter implements SQSdkInterface
{
	private Context context;
	/**
	 * Package-private so PayListener can call sdk.pay after the order reply.
	 */
	BelvaZo sdk;
	private PayHelper payHelper = null;

	public SdkAdapter(Context context, GameParams gameParams,
					  SQResultListener initListener)
	{
		init(context, gameParams, true, initListener);
	}

	/**
	 * Saves the user id, name and token from the SDK result, then returns only the token plus the
	 * game id and partner from the app config; the user id and name stay in SdkStore.
	 */
	final Bundle buildResult ( Bundle extra )
	{
		Bundle bundle = new Bundle();
		String userid = extra.getString("userid");
		String username = extra.getString("username");
		String token = extra.getString("token");

		SdkStore.saveUserId(this.context, userid);
		SdkStore.saveUserName(this.context, username);
		SdkStore.saveToken(this.context, token);

		SQAppConfig config = BelvaZoCore.getInstance().getAppConfig();
		bundle.putString("token", token);
		bundle.putString("gid", config.getGameid());
		bundle.putString("pid", config.getPartner());
		return bundle;
	}


	private void init(Context context, GameParams gameParams,
					 boolean isanysdk, SQResultListener initListener)
	{
		this.context = context;
		payHelper = new PayHelper(context);
		this.sdk = BelvaZo.getInstance();
		// The app key is stored encoded; decode unzips it and yields null if the data cannot be
		// read.
		String appKey = ZipCodec.decode(SdkStore.getAppKey(context));
		BelvaZoCore.sendLog("初始化信息：id:" + gameParams.getId());

		sdk.init(this.context, appKey, new InitListener(this, initListener));
	}

	@Override
	public void changeAccount(Context context, SQResultListener changeListener)
	{
		sdk.changeAccount(context, new ChangeAccountListener(this, changeListener));
	}

	@Override
	public void creatRole(Context context, String serverId)
	{
	}

	@Override
	public void login(Context context, SQResultListener loginListener)
	{
		// With a null listener, login is skipped and nothing is called on the SDK.
		if (loginListener != null)
		{
			sdk.login(context, new LoginListener(this, context, loginListener));
		}
	}

	@Override
	public void logout(Context context, SQResultListener logoutListener)
	{
		this.sdk.logout(context, new LogoutListener(this, logoutListener));
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
	}

	@Override
	public void onDestroy()
	{
	}

	@Override
	public void onNewIntent(Intent intent)
	{
	}

	@Override
	public void onPause()
	{
	}

	@Override
	public void onResume()
	{
		this.sdk.onResume();
	}

	@Override
	public void onStop()
	{
		this.sdk.onStop();
	}

	@Override
	public void pay(final Context context, final String moid, final String payDes,
					final String gamecoinName, final String serverID,
					final String serverName, final String Unityextra,
					final String playerID, final String playerName, int playerLevel,
					final float price, final int gameRate,
					final SQResultListener payListener)
	{
		String usertoken = SdkStore.getToken(context);
		// An empty stored token means no logged-in user, so no order is requested and failure 201
		// is reported at once.
		if (!"".equals(usertoken))
		{
			// serverName goes only to the order request; PayListener keeps the remaining values so
			// it can call sdk.pay once the order reply arrives.
			payHelper.requestOrder(moid, serverID, serverName, Unityextra, playerID, playerName, playerLevel,
					price, gameRate, new PayListener(this, context, moid, payDes, gamecoinName, serverID, Unityextra, playerID, playerName, playerLevel, price, gameRate, payListener), false);
		}
		else
		{
			//用户token失效
			payListener.onFailture(201, "用户信息已过期，请重新登录");
		}
	}

	@Override
	public void setContext(Context context)
	{
		// The SDK and PayHelper are also updated when present, so later calls use the new context.
		this.context = context;
		if (this.sdk != null)
			this.sdk.setContext(context);
		if (this.payHelper != null)
			this.payHelper.setContext(context);
	}

	@Override
	public void setSwitchAccountListener(SQResultListener injectListener)
	{
		this.sdk.setSwitchAccountListener(new SwitchAccountListener(this, injectListener));
	}


	@Override
	public void submitRoleInfo(HashMap<String, String> appInfo)
	{
		this.sdk.submitRoleInfo(appInfo);
	}
}
