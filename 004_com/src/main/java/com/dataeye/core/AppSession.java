package com.dataeye.core;

/**
 * The account that records are kept for.
 */
public class AppSession {
	/** Records kept while no account is logged in go under this id. */
	public static final String DEFAULT_ACCOUNT_ID = "_DESelf_DEFAULT_ACCOUNTID";

	public static String getAccountId() {
		return DEFAULT_ACCOUNT_ID;
	}
}
