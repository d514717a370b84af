/*
 * Stand-in for the channel aggregator SDK (fastaccess): reads the build info, creates the channel
 * adapter that it names, routes the game's calls to the adapter and hands the adapter's results
 * to the game's callbacks. Facebook sharing is not available here and says so.
 */
package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.content.Context;

import com.belrevex.open.fastaccess.channel.callback.CommonCallback;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareCallback;
import com.belrevex.open.fastaccess.channel.callback.FacebookShareType;
import com.belrevex.open.fastaccess.channel.callback.PayProduct;
import com.belrevex.open.fastaccess.channel.callback.ProductCallback;
import com.belrevex.open.fastaccess.channel.callback.RealNameAuthCallBack;
import com.belrevex.open.fastaccess.channel.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class FastSdk {
    private static BuildPackageInfo info;
    private static AbstractChannelInterfaceImpl channel;
    private static PayCallback gamePayCallback;

    private FastSdk() {
    }

    public static void init(Activity activity) {
        info = BuildPackageInfo.load(activity);
    }

    public static void onCreate(Activity activity) {
        LogUtil.d("onCreate " + activity.getClass().getName());
    }

    public static void applicationInit(Context context, InitCallback initCallback, LoginCallback loginCallback,
                                       PayCallback payCallback) {
        try {
            channel = (AbstractChannelInterfaceImpl) Class.forName(info.channelImpl)
                    .getConstructor(BuildPackageInfo.class).newInstance(info);
        } catch (ReflectiveOperationException | RuntimeException e) {
            initCallback.onInitFail("channel adapter " + info.channelImpl + ": " + e);
            return;
        }
        gamePayCallback = payCallback;
        channel.setCallbacks(initCallback, loginCallback, payCallback);
        channel.applicationInit(context);
    }

    public static void login(Context context, boolean isQQ) {
        channel.login(context, isQQ);
    }

    public static void logout(Context context, Object resultHandler) {
        channel.logout(context, resultHandler);
    }

    public static void exit(Context context, Object exitHandler, ExitCallback exitCallback) {
        channel.exit(context, exitHandler, exitCallback);
    }

    public static void pay(Context context, PayParams payParams, PayCallback payCallback) {
        channel.pay(context, payParams, payCallback);
    }

    /** Pays for one item of this name and amount; the result goes to the game's global pay callback. */
    public static void pay(Context context, String itemName, int amount, String callbackInfo) {
        PayParams payParams = new PayParams();
        payParams.setItemName(itemName);
        payParams.setAmount(amount);
        payParams.setCount(1);
        payParams.setCallbackInfo(callbackInfo);
        channel.pay(context, payParams, gamePayCallback);
    }

    /** The build info's products with these ids; all of them for an empty list. */
    public static void getProductInfo(List<String> itemIds, ProductCallback callback) {
        List<PayProduct> found = new ArrayList<>();
        for (PayProduct product : info.products) {
            if (itemIds.isEmpty() || itemIds.contains(product.itemId)) {
                found.add(product);
            }
        }
        if (found.isEmpty()) {
            callback.onFail("no product for " + itemIds);
        } else {
            callback.onProductInfo(found);
        }
    }

    public static BiInterface getBiInterface(Context context) {
        return new BiInterface(info);
    }

    public static void setUserExtData(Context context, Map<String, String> data) {
        channel.setUserExtData(context, data);
    }

    public static ChannelInfo getChannelInfo() {
        return info.getChannelInfo();
    }

    public static boolean hasFunctionCode(int code) {
        return info.functionCodes.contains(code);
    }

    /** No special function is built into this stand-in: each reports failure. */
    public static void invokeSpecialFunction(int code, CommonCallback callback) {
        callback.process(code, false);
    }

    public static void facebookShare(FacebookShareType type, String url, FacebookShareCallback callback) {
        callback.onError("Facebook sharing is not available (" + type + " " + url + ")");
    }

    public static void getRealNameAuth(Activity activity, RealNameAuthCallBack callBack, boolean notDownload) {
        channel.getRealNameAuth(activity, callBack, notDownload);
    }
}
