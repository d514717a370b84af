package com.belvazo.msdk.api;

/**
 * Flags of the 37wan layer for this run.
 */
public class SdkSettings
{
	/** Set when the order server says that payment is on (pon 1). */
	public static boolean payOn = false;
	/** The pay address kept when the order server names none. */
	public static String defaultPayUrl = "";
}
