/*
 * The signed-in player's record that an account plugin keeps: the session id (token) of the login.
 */
package com.ys.uitls.plugin.account;

public class UserInfo {
	private String sessionID = "";

	public void setSessionID(String sessionID) {
		this.sessionID = sessionID;
	}
}
