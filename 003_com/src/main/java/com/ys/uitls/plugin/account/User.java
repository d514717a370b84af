/*
 * Base of the account plugins (type "user"): the script's messages login, logout, onAction_switch
 * and onAction_verify go to the account SDK's doAction_* hooks; a plugin answers with the cb_*
 * callbacks through PluginMgr.
 */
package com.ys.uitls.plugin.account;

import com.ys.uitls.plugin.DefaultLifeCyclePlugin;

import org.json.JSONObject;

public abstract class User extends DefaultLifeCyclePlugin {

	public User() {
		addSupportType("user");
	}

	public void login(JSONObject param) {
		doAction_login();
	}

	public void logout(JSONObject param) {
		doAction_logout();
	}

	public void onAction_switch(JSONObject param) {
		doAction_switch();
	}

	public void onAction_verify(JSONObject param) {
		doAction_verify(param);
	}

	public abstract void onAction_setServerInfo(JSONObject obj);

	public abstract void onAction_setGameUserInfo(JSONObject obj);

	protected abstract void doAction_login();

	protected abstract void doAction_logout();

	protected abstract void doAction_switch();

	protected abstract void doAction_verify(JSONObject obj);

	/** -1 not logged in, 0 logged in, 1 unknown. */
	protected abstract int doAction_loginStatus();

	protected abstract UserInfo getUserInfo();
}
