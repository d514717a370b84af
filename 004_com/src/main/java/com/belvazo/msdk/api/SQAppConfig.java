package com.belvazo.msdk.api;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The game's 37wan settings, read from the asset sq_config.properties: game id, partner id and
 * the address of the game's own order server.
 */
public class SQAppConfig
{
	private final Properties settings = new Properties();

	public SQAppConfig(Context context)
	{
		try (InputStream in = context.getAssets().open("sq_config.properties"))
		{
			settings.load(in);
		}
		catch (IOException e)
		{
			throw new IllegalStateException("sq_config.properties is missing from the assets", e);
		}
	}

	public String getGameid()
	{
		return settings.getProperty("gameid");
	}

	public String getPartner()
	{
		return settings.getProperty("partner");
	}

	public String getOrderUrl()
	{
		return settings.getProperty("order_url");
	}
}
