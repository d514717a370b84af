/*
 * Builds an order form from the role and price the game passes, plus the stored sign-in token and
 * the configured game and partner ids, and posts it to the configured order address on a new
 * thread. The answer text and a connection failure both come back through mainHandler, on the main
 * thread. Only the optional progress message is sent on the caller's own thread.
 */
package com.belvazo.msdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.belvazo.msdk.BelvaZoCore;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the game's own order server (order_url in SQAppConfig) for an order. The request runs on
 * its own thread; the answer comes back on the main thread.
 */
public class PayHelper
{
	private Context context;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public PayHelper(Context context)
	{
		this.context = context;
	}

	public void setContext(Context context)
	{
		this.context = context;
	}

	public void requestOrder(String moid, String serverID, String serverName, String extra, String playerID,
							 String playerName, int playerLevel, float price, int rate,
							 final RequestCallback callback, boolean showTip)
	{
		if (showTip)
			callback.onMessage("正在创建订单，请稍候");
		// Config and token are read per request, so an order placed before sign-in sends an empty
		// token.
		SQAppConfig config = BelvaZoCore.getInstance().getAppConfig();
		final String url = config.getOrderUrl();
		// Text values go through encode, so '&', '=' or Chinese names can't break the form.
		// Numbers are appended as Java prints them: price 6.0f gives money=6.0.
		final String form = "moid=" + encode(moid) + "&token=" + encode(SdkStore.getToken(context))
				+ "&gid=" + encode(config.getGameid()) + "&pid=" + encode(config.getPartner())
				+ "&sid=" + encode(serverID) + "&sname=" + encode(serverName) + "&ext=" + encode(extra)
				+ "&roleid=" + encode(playerID) + "&rolename=" + encode(playerName)
				+ "&level=" + playerLevel + "&money=" + price + "&rate=" + rate;
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					final String answer = post(url, form);
					mainHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							callback.onResponse(answer);
						}
					});
				}
				catch (IOException e)
				{
					// Every IOException ends here, a non-200 status included; the user gets one
					// network message and the detail goes only to the log.
					BelvaZoCore.sendLog("下单失败：" + e);
					mainHandler.post(new Runnable()
					{
						@Override
						public void run()
						{
							callback.onMessage("网络连接失败，请稍后重试");
						}
					});
				}
			}
		}).start();
	}

	private static String encode(String value)
	{
		try
		{
			// null becomes an empty value. UTF-8 is always present in Java, so the checked
			// exception is only rethrown unchecked.
			return value == null ? "" : URLEncoder.encode(value, "UTF-8");
		}
		catch (IOException e)
		{
			throw new IllegalStateException(e);
		}
	}

	private static String post(String url, String form) throws IOException
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		try
		{
			connection.setConnectTimeout(10000);
			connection.setReadTimeout(10000);
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(form.getBytes("UTF-8"));
			out.close();
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
				throw new IOException("HTTP " + connection.getResponseCode());
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int n;
			// Bytes are gathered first and decoded once at the end, so a UTF-8 character split
			// across two 1024-byte reads stays whole.
			while ((n = in.read(buf)) != -1)
				body.write(buf, 0, n);
			in.close();
			return body.toString("UTF-8");
		}
		finally
		{
			connection.disconnect();
		}
	}
}
