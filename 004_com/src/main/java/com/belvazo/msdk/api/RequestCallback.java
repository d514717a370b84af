package com.belvazo.msdk.api;

/**
 * Answer of a request to the game's own server: the response text, or a message for the user.
 */
public interface RequestCallback
{
	void onResponse(String data);

	void onMessage(String msg);
}
