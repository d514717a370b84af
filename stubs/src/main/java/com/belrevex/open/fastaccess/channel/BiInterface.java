/* Stand-in for the channel aggregator SDK (fastaccess): sends a BI metric to the aggregator server. */
package com.belrevex.open.fastaccess.channel;

import com.belrevex.open.fastaccess.channel.bi.SendBICallback;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BiInterface {
    private final BuildPackageInfo info;

    BiInterface(BuildPackageInfo info) {
        this.info = info;
    }

    public void sendBIData(String metric, String json, SendBICallback callback) {
        Map<String, String> form = new HashMap<>();
        form.put("productId", String.valueOf(info.getChannelInfo().getProductId()));
        form.put("channel", info.getChannelInfo().getChannel());
        form.put("metric", metric);
        form.put("data", json);
        Net.post(info.server + "bi", form, new Net.Answer() {
            @Override
            public void ok(JSONObject body) {
                callback.onResult(body.toString());
            }

            @Override
            public void fail(String message) {
                callback.onResult(message);
            }
        });
    }
}
