/*
 * Exposes the SDK to the Unity game: each public method forwards to the BelvaZoCore singleton
 * using the context taken from AndquitActivity. The constructor starts SDK initialisation and
 * registers the floating-window switch listener, so an instance must exist before login, pay or
 * other calls. The lifecycle methods only pass through to BelvaZoCore.
 */
package com.solmera.qmonster;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.api.SQAppConfig;
import com.belvazo.msdk.api.SQResultListener;

import java.util.HashMap;

/**
 * Bridge between the Unity side (via AndquitActivity) and BelvaZoCore; every login-type success
 * sends the token first, then asks Unity to log in.
 */
public class SanQiWan
{
	public SanQiWan()
	{
		// Field initialisers run before this body, so context already holds the activity context
		// when init uses it.
		BelvaZoCore.getInstance().init(context, APPKEY,
				new SQResultListener()
				{
					@Override
					public void onSuccess ( Bundle bundle )
					{

						// isInitSuccess records the init outcome and stays false until this
						// callback runs.
						isInitSuccess = true;
						Toast.makeText ( context, "初始化完成", Toast.LENGTH_SHORT ).show ();

					}

					@Override
					public void onFailture ( int code, String msg )
					{
						isInitSuccess = false;
						Toast.makeText ( context, "初始化失败," + msg, Toast.LENGTH_SHORT ).show ();

					}
				} );

		BelvaZoCore.getInstance ().setSwitchAccountListener ( new SQResultListener ()
		{

			@Override
			public void onSuccess ( Bundle bundle )
			{
				String token = bundle.getString ( "token" );
				AndquitActivity.SendMessageToUnity ( "_37Wan_Obj", "SetSQWToken", token );
				AndquitActivity.SendMessageToUnity ( "_37Wan_Obj", "LoginGame", "something" );
			}

			@Override
			public void onFailture ( int code, String msg )
			{
				// Switch failures are printed and shown as a long toast; Unity is not told.
				System.out.println( msg );

				Toast.makeText ( context, msg, Toast.LENGTH_LONG ).show ();
			}
		} );
	}

	/**
	 * Because it is static and public, it can be assigned before the constructor reads it.
	 */
	public static String APPKEY = "YOUR_APP_KEY";

	private Context context = AndquitActivity.getActiContext ();
	public boolean isInitSuccess = false;
	public boolean hasopenLoginForm = false;

	/**
	 * Reads the same config value that buildResult returns as gid; getSQPID below matches pid.
	 */
	public String getSQGameID ()
	{
		SQAppConfig scon = BelvaZoCore.getInstance ().getAppConfig ();
		return scon.getGameid ();
	}

	public String getSQPID ()
	{
		SQAppConfig scon = BelvaZoCore.getInstance ().getAppConfig ();
		return scon.getPartner ();
	}

	public void onResume ()
	{
		BelvaZoCore.getInstance ().onResume ();
	}

	public void onPause ()
	{
		BelvaZoCore.getInstance ().onPause ();
	}

	public void onStop ()
	{
		BelvaZoCore.getInstance ().onStop ();
	}

	public void onDestroy ()
	{
		BelvaZoCore.getInstance ().onDestroy ();
	}

	public void onActivityResult ( int requestCode, int resultCode, Intent data )
	{
		BelvaZoCore.getInstance ().onActivityResult ( requestCode, resultCode, data );
	}

	public void onNewIntent ( Intent intent )
	{
		BelvaZoCore.getInstance ().onNewIntent ( intent );
	}

	public void onLogin ()
	{
		// Login failures are only printed and Unity receives nothing; hasopenLoginForm is cleared
		// on both outcomes.
		BelvaZoCore.getInstance ().login ( context, new SQResultListener ()
		{
			@Override
			public void onSuccess ( Bundle bundle )
			{
				String token = bundle.getString ( "token" );
				AndquitActivity.SendMessageToUnity ( "_37Wan_Obj", "SetSQWToken", token );
				AndquitActivity.SendMessageToUnity ( "_37Wan_Obj", "LoginGame", "something" );

				hasopenLoginForm = false;
			}

			@Override
			public void onFailture ( int code, String msg )
			{
				System.out.println( msg );

				hasopenLoginForm = false;
			}
		} );
	}

	public void ChangeAccount ()
	{
		// Uses the same token hand-off as login; a failed change is ignored.
		BelvaZoCore.getInstance ().changeAccount ( context,
				new SQResultListener ()
				{

					@Override
					public void onSuccess ( Bundle extra )
					{
						String token = extra.getString ( "token" );
						AndquitActivity.SendMessageToUnity ( "_37Wan_Obj", "SetSQWToken", token );
						AndquitActivity.SendMessageToUnity ( "_37Wan_Obj", "LoginGame", "something" );
					}

					@Override
					public void onFailture ( int flag, String msg )
					{
					}
				} );
	}

	public void Pay ( String billID, String goodsName, String currencyName, String serverID, String serverName, String extendString,
					  String playerID, String playerName, int playerLevel, float price,
					  int currencyRate )
	{
		// Success only means the request was started, as the toast tells the player; the outcome
		// is decided by the server. Failures are dropped here.
		BelvaZoCore.getInstance ().pay ( context, billID, goodsName, currencyName, serverID, serverName, extendString, playerID, playerName,
				playerLevel, price, currencyRate, new SQResultListener ()
				{
					@Override
					public void onSuccess ( Bundle bundle )
					{
						Toast.makeText ( context, "成功发起充值请求(充值结果以服务端为准)", Toast.LENGTH_LONG ).show ();
					}

					@Override
					public void onFailture ( int code, String msg )
					{// 有错误都回调到这里
					}
				} );
	}

	/**
	 * The string arguments are stored under the key names submitRoleInfo receives, for example
	 * playerID as roleId and PartyName as partyName.
	 */
	public void SubmitPlayerData (
			String serverID,
			String serverName,
			String playerID,
			String playerName,
			String playerLevel,
			String playerBalance,
			String PartyName,
			String playerVIPLevel
	)
	{
		HashMap<String, String> infos = new HashMap<String, String> ();
		infos.put ( "serverId", serverID );
		infos.put ( "serverName", serverName );
		infos.put ( "roleId", playerID );
		infos.put ( "roleName", playerName );
		infos.put ( "roleLevel", playerLevel );
		infos.put ( "balance", playerBalance );
		infos.put ( "partyName", PartyName );
		infos.put ( "vipLevel", playerVIPLevel );
		BelvaZoCore.getInstance ().submitRoleInfo ( infos );
	}

	public void onCreatRole ( String worldId )
	{
		BelvaZoCore.getInstance ().creatRole ( context, worldId );

	}

	public void onLogout ()
	{
		BelvaZoCore.getInstance ().logout ( context, new SQResultListener ()
		{
			@Override
			public void onSuccess ( Bundle bundle )
			{
				// A successful logout ends the whole process with exit code 0; a failed logout is
				// ignored.
				System.exit ( 0 );
			}

			@Override
			public void onFailture ( int code, String msg )
			{
			}
		} );
	}
}
