/*
 * Declares the calls that BelvaZoCore forwards to an adapter: account actions, role creation and
 * role info, payment, and the activity lifecycle callbacks. Results of account and pay calls come
 * back through the SQResultListener passed with each call. setSwitchAccountListener registers one
 * listener for switches the user starts elsewhere.
 */
package com.belvazo.msdk.api;

import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * What BelvaZoCore asks of the adapter over a channel SDK.
 */
public interface SQSdkInterface
{
	void changeAccount(Context context, SQResultListener changeListener);

	void creatRole(Context context, String serverId);

	void login(Context context, SQResultListener loginListener);

	void logout(Context context, SQResultListener logoutListener);

	void onActivityResult(int requestCode, int resultCode, Intent data);

	void onDestroy();

	void onNewIntent(Intent intent);

	void onPause();

	void onResume();

	void onStop();

	void pay(Context context, String moid, String payDes, String gamecoinName, String serverID, String serverName,
			 String Unityextra, String playerID, String playerName, int playerLevel, float price, int gameRate,
			 SQResultListener payListener);

	void setContext(Context context);

	void setSwitchAccountListener(SQResultListener injectListener);

	void submitRoleInfo(HashMap<String, String> appInfo);
}
