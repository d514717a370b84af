package com.belvazo.msdk.api;

/**
 * What the adapter is started with: the game's id.
 */
public class GameParams
{
	private final String id;

	public GameParams(String id)
	{
		this.id = id;
	}

	public String getId()
	{
		return id;
	}
}
