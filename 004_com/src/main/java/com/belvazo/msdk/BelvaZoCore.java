/*
 * One eager singleton whose init must run first: it builds the app config, stores the key and then
 * makes the adapter that every later account, pay, role and activity call is forwarded to
 * unchanged.
 */
package com.belvazo.msdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.belvazo.msdk.api.GameParams;
import com.belvazo.msdk.api.SQAppConfig;
import com.belvazo.msdk.api.SQResultListener;
import com.belvazo.msdk.api.SQSdkInterface;
import com.belvazo.msdk.api.SdkStore;
import com.belvazo.msdk.api.adapter.SdkAdapter;
import com.belvazo.msdk.codec.ZipCodec;

import java.util.HashMap;

/**
 * The game's entry to the 37wan layer: init reads the game's settings, stores the app key
 * (compressed and encoded, as SdkAdapter reads it back) and starts the adapter over the SDK;
 * every other call is handed to that adapter.
 */
public class BelvaZoCore
{
	/**
	 * Created when the class loads, so getInstance never returns null; appConfig and sdk stay null
	 * until init runs.
	 */
	private static final BelvaZoCore instance = new BelvaZoCore();
	private SQAppConfig appConfig;
	private SQSdkInterface sdk;

	public static BelvaZoCore getInstance()
	{
		return instance;
	}

	/**
	 * Writes to the Android log at info level under the tag BelvaZoCore.
	 */
	public static void sendLog(String msg)
	{
		Log.i("BelvaZoCore", msg);
	}

	public void init(Context context, String appKey, SQResultListener initListener)
	{
		// The game id for the adapter's GameParams comes from this config, so it is built before
		// the adapter.
		appConfig = new SQAppConfig(context);
		// The key is saved in its encoded form before the adapter exists, so the store already
		// holds it when the adapter is created.
		SdkStore.saveAppKey(context, ZipCodec.encode(appKey));
		// Calling init again replaces both the config and the adapter.
		sdk = new SdkAdapter(context, new GameParams(appConfig.getGameid()), initListener);
	}

	public SQAppConfig getAppConfig()
	{
		return appConfig;
	}

	public void setSwitchAccountListener(SQResultListener switchListener)
	{
		sdk.setSwitchAccountListener(switchListener);
	}

	public void login(Context context, SQResultListener loginListener)
	{
		sdk.login(context, loginListener);
	}

	public void changeAccount(Context context, SQResultListener changeListener)
	{
		sdk.changeAccount(context, changeListener);
	}

	public void logout(Context context, SQResultListener logoutListener)
	{
		sdk.logout(context, logoutListener);
	}

	public void pay(Context context, String billID, String goodsName, String currencyName, String serverID,
					String serverName, String extendString, String playerID, String playerName, int playerLevel,
					float price, int currencyRate, SQResultListener payListener)
	{
		// Every value, the float price and the currency rate included, passes through unchanged;
		// the outcome comes back through payListener, not as a return value.
		sdk.pay(context, billID, goodsName, currencyName, serverID, serverName, extendString, playerID, playerName,
				playerLevel, price, currencyRate, payListener);
	}

	public void submitRoleInfo(HashMap<String, String> infos)
	{
		sdk.submitRoleInfo(infos);
	}

	public void creatRole(Context context, String serverId)
	{
		sdk.creatRole(context, serverId);
	}

	public void onResume()
	{
		sdk.onResume();
	}

	public void onPause()
	{
		sdk.onPause();
	}

	public void onStop()
	{
		sdk.onStop();
	}

	public void onDestroy()
	{
		sdk.onDestroy();
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		sdk.onActivityResult(requestCode, resultCode, data);
	}

	public void onNewIntent(Intent intent)
	{
		sdk.onNewIntent(intent);
	}
}
