package com.belvazo.msdk.api;

import android.os.Bundle;

/**
 * The game's listener for the results of the 37wan layer.
 */
public interface SQResultListener
{
	void onSuccess(Bundle bundle);

	void onFailture(int code, String msg);
}
