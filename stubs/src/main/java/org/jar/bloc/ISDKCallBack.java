/* Stand-in for the Bloc community SDK's event callback. */
package org.jar.bloc;

import org.json.JSONObject;

public interface ISDKCallBack {
    void onMessageRecharge(JSONObject jsonData);

    void onEntranceChange();

    void onSdkRedirectMessage(String action, String data);

    void onReceiveMessage(String type);
}
