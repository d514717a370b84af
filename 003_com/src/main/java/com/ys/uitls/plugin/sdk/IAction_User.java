/*
 * The account actions that a plugin asks of its SDK.
 */
package com.ys.uitls.plugin.sdk;

import org.json.JSONObject;

public interface IAction_User {
	void doAction_login();

	void doAction_logout();

	void doAction_switch();

	void doAction_verify(JSONObject params);

	void doAction_SubmitPlayerInfo(JSONObject param);
}
