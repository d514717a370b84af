/*
 * Stand-in for the Xingyun SDK's account listener: login and logout results.
 */
package com.ixsdk.pay.login;

public interface IXUserActionListener {
    void onLoginSuccess(IXUser user);

    void onLogout();

    void onLoginFail(String msg);
}
