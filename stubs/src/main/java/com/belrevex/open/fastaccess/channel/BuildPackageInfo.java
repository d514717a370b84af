/*
 * Stand-in for the channel aggregator SDK (fastaccess): the build info that the packer puts into
 * the app, read from the asset fastaccess_build.json (channel, product id, the aggregator server,
 * the channel's adapter and application classes, function codes, products, extend info).
 */
package com.belrevex.open.fastaccess.channel;

import android.content.Context;

import com.belrevex.open.fastaccess.channel.callback.PayProduct;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class BuildPackageInfo {
    public static final String ASSET = "fastaccess_build.json";

    private final ChannelInfo channelInfo;
    final String server;
    final String channelImpl;
    final String channelApplication;
    final Set<Integer> functionCodes = new HashSet<>();
    final List<PayProduct> products = new ArrayList<>();

    BuildPackageInfo(JSONObject json) throws Exception {
        Object extend = json.opt("extendInfo");
        channelInfo = new ChannelInfo(json.getString("channel"), json.getInt("productId"),
                extend == null ? null : extend.toString());
        server = json.getString("server");
        channelImpl = json.getString("channelImpl");
        channelApplication = json.optString("channelApplication", null);
        JSONArray codes = json.optJSONArray("functionCodes");
        for (int i = 0; codes != null && i < codes.length(); i++) {
            functionCodes.add(codes.getInt(i));
        }
        JSONArray list = json.optJSONArray("products");
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject p = list.getJSONObject(i);
            products.add(new PayProduct(p.getString("itemId"), p.getString("name"), p.getInt("price")));
        }
    }

    static BuildPackageInfo load(Context context) {
        try (InputStream in = context.getAssets().open(ASSET)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new BuildPackageInfo(new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException("fastaccess: no usable build info " + ASSET, e);
        }
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }
}
