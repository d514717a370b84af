/* Stand-in for the channel aggregator SDK (fastaccess): the game's login callback. */
package com.belrevex.open.fastaccess.channel;

public interface LoginCallback {
    void onLogout(Object o);

    void onLoginSuccess(UserLoginResponse response, Object o);

    void onLoginFailed(ReturnValue returnValue, Object o);
}
