/* Stand-in for the HQ GameCenter SDK's result listener. */
package com.hq.sdk;

public interface GameListener {
    void onPayFinished(int code, String orderId);

    void onLogoutFinished(int code);

    void onLoginFinished(String loginJson);

    void onInitialized(int code);

    void onExitEnd(int code);

    void initGoogleAIDDone(String googleAid);
}
