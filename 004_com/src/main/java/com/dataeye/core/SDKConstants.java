package com.dataeye.core;

/**
 * Settings of the DataEye SDK.
 */
public class SDKConstants {
	/** 2: records kept before an account logs in count for the account that then logs in. */
	public static int UM_STRATEGY = 2;
}
