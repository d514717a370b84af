/*
 * Base of the pay plugins (type "pay"): the script's message pay hands the order JSON to pay.
 */
package com.ys.uitls.plugin.pay;

import com.ys.uitls.plugin.DefaultLifeCyclePlugin;

import org.json.JSONObject;

public abstract class Pay extends DefaultLifeCyclePlugin {

	public Pay() {
		addSupportType("pay");
	}

	public abstract void pay(JSONObject obj);
}
