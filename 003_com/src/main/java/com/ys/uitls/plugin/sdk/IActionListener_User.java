/*
 * What an account SDK reports back to its plugin: login, logout and verify outcomes.
 */
package com.ys.uitls.plugin.sdk;

import java.util.Map;

public interface IActionListener_User {
	void onLogin_success(Map<String, Object> info);

	void onLogin_fail(Map<String, Object> info);

	void onLogout_success(Map<String, Object> info);

	void onLogout_fail(Map<String, Object> info);

	void onVerify_success(Map<String, Object> info);

	void onVerify_fail(Map<String, Object> info);
}
