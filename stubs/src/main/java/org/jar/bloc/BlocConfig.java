/* Stand-in for the Bloc community SDK's configuration. */
package org.jar.bloc;

import java.util.HashMap;
import java.util.Map;

public class BlocConfig {
    String appKey;
    int gameId;
    String channelId;
    final Map<String, String> thirdExtra = new HashMap<>();

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setGameId(int gameId) {
        this.gameId = gameId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public void setLog(boolean log) {
    }

    public void setDebugUrlSwitch(boolean debug) {
    }

    public void setRefreshSwitch(boolean refresh) {
    }

    public void putThirdExtra(String key, String value) {
        thirdExtra.put(key, value);
    }
}
