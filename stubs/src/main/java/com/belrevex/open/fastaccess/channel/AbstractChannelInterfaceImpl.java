/*
 * Stand-in for the channel aggregator SDK (fastaccess): the base of a channel adapter. FastSdk
 * creates the adapter named by the build info, hands it the game's callbacks and routes the
 * game's calls to it; the session check and the order saving go to the aggregator server.
 */
package com.belrevex.open.fastaccess.channel;

import android.app.Activity;
import android.content.Context;

import com.belrevex.open.fastaccess.channel.callback.ILoginResponse;
import com.belrevex.open.fastaccess.channel.callback.RealNameAuthCallBack;
import com.belrevex.open.fastaccess.channel.util.LogUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractChannelInterfaceImpl {

    /** The adapter's side of the game's login callback: one argument each. */
    public static class ChannelLoginCallback {
        private final LoginCallback game;

        ChannelLoginCallback(LoginCallback game) {
            this.game = game;
        }

        public void onLoginSuccess(UserLoginResponse response) {
            game.onLoginSuccess(response, null);
        }

        public void onLoginFailed(String message) {
            game.onLoginFailed(new ReturnValue(-1, message), null);
        }

        public void onLogout(String message) {
            game.onLogout(message);
        }
    }

    protected final BuildPackageInfo buildPackageInfo;
    protected InitCallback initCallback;
    protected ChannelLoginCallback loginCallback2;
    protected PayCallback payCallback;
    protected String channelUid;
    protected String nickName;
    protected String sessionId;

    public AbstractChannelInterfaceImpl(BuildPackageInfo buildPackageInfo) {
        this.buildPackageInfo = buildPackageInfo;
    }

    void setCallbacks(InitCallback init, LoginCallback login, PayCallback pay) {
        initCallback = init;
        loginCallback2 = new ChannelLoginCallback(login);
        payCallback = pay;
    }

    public void applicationInit(Context context) {
    }

    public void login(Context context, Object resultHandler) {
    }

    public void logout(Context context, Object resultHandler) {
    }

    public void pay(Context context, PayParams payParams, PayCallback callback) {
        if (callback != null) {
            payCallback = callback;
        }
    }

    public void exit(Context context, Object exitHandler, ExitCallback exitCallback) {
        exitCallback.onExitSuccess("");
    }

    public void setUserExtData(Context context, Map<String, String> map) {
        setUserExtData0(context, map);
    }

    protected void setUserExtData0(Context context, Map<String, String> map) {
    }

    public void getRealNameAuth(Activity activity, RealNameAuthCallBack callBack, boolean notDownload) {
        callBack.notSupport();
    }

    protected void sendInvokeChannelLogin() {
        LogUtil.d("channel login invoked: " + buildPackageInfo.getChannelInfo().getChannel());
    }

    protected void sendLoginCallbck(String message) {
        LogUtil.d("channel login result: " + message);
    }

    /** Asks the aggregator server for the game user of this channel session. */
    protected void validateSid(Context context, ILoginResponse response) {
        ChannelInfo info = buildPackageInfo.getChannelInfo();
        Map<String, String> form = new HashMap<>();
        form.put("productId", String.valueOf(info.getProductId()));
        form.put("channel", info.getChannel());
        form.put("channelUid", channelUid);
        form.put("sessionId", sessionId);
        form.put("nickName", nickName);
        Net.post(buildPackageInfo.server + "session", form, new Net.Answer() {
            @Override
            public void ok(JSONObject body) {
                response.success(new UserLoginResponse(body.optLong("uid"), body.optString("accessToken"),
                        info.getChannel(), channelUid));
            }

            @Override
            public void fail(String message) {
                response.fail(message);
            }
        });
    }

    /** Saves the order with the aggregator server, then the adapter goes on to the channel's pay. */
    protected void saveCallbackInfo(Context context, String outOrderId, PayParams payParams) {
        ChannelInfo info = buildPackageInfo.getChannelInfo();
        Map<String, String> form = new HashMap<>(payParams.getExtendParams());
        form.put("productId", String.valueOf(info.getProductId()));
        form.put("channel", info.getChannel());
        form.put("channelUid", channelUid);
        form.put("orderId", outOrderId);
        form.put("itemId", payParams.getItemId());
        form.put("itemName", payParams.getItemName());
        form.put("amount", String.valueOf(payParams.getAmount()));
        form.put("count", String.valueOf(payParams.getCount()));
        form.put("callbackInfo", payParams.getCallbackInfo());
        Net.post(buildPackageInfo.server + "order", form, new Net.Answer() {
            @Override
            public void ok(JSONObject body) {
                onSaveCallbackInfoSuccess(context, outOrderId, payParams);
            }

            @Override
            public void fail(String message) {
                payCallback.onFail(message);
            }
        });
    }

    protected void onSaveCallbackInfoSuccess(Context context, String outOrderId, PayParams payParams) {
    }
}
