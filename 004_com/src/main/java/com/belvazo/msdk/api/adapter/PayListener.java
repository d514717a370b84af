/*
 * Receives the server's reply to the order request made in SdkAdapter.pay and, if payment is
 * enabled, starts the 37 SDK payment with the order details this listener was built with. Before
 * that call it saves the reply's pay code, notify API and pay server URL to SdkStore. Failures and
 * exceptions are reported to the app listener.
 */
package com.belvazo.msdk.api.adapter;

import android.content.Context;
import android.widget.Toast;

import com.belvazo.msdk.BelvaZoCore;
import com.belvazo.msdk.api.RequestCallback;
import com.belvazo.msdk.api.SQResultListener;
import com.belvazo.msdk.api.SdkSettings;
import com.belvazo.msdk.api.SdkStore;

import org.json.JSONObject;

class PayListener implements RequestCallback {
  final SdkAdapter adapter;
  private final Context context;
  private final String billId;
  private final String goodsName;
  private final String currencyName;
  private final String serverId;
  private final String extendString;
  private final String playerId;
  private final String playerName;
  private final int playerLevel;
  private final float price;
  private final int currencyRate;
  private final SQResultListener listener;

  PayListener(SdkAdapter adapter, Context context, String moid, String payDes, String gamecoinName, String serverID, String Unityextra, String playerID, String playerName, int playerLevel, float price, int gameRate, SQResultListener payListener) {
    this.adapter = adapter;
    this.context = context;
    this.billId = moid;
    this.goodsName = payDes;
    this.currencyName = gamecoinName;
    this.serverId = serverID;
    this.extendString = Unityextra;
    this.playerId = playerID;
    this.playerName = playerName;
    this.playerLevel = playerLevel;
    this.price = price;
    this.currencyRate = gameRate;
    this.listener = payListener;
  }

  @Override
  public void onResponse(String data) {
    try {
      JSONObject obj = new JSONObject(data);
      int state = obj.getInt("state");
      if (state == 1) {
        // "data" is read as a string and parsed as its own JSON object.
        String dataJson = obj.getString("data");
        JSONObject feeObj = new JSONObject(dataJson);
        String moid = feeObj.getString("moid");

        int payOnOff = feeObj.getInt("code");
        SdkStore.savePayCode(this.context, payOnOff + "");
        // Example: code 0 is saved as "0" and payment proceeds; code -1 is saved as "-1" and ends
        // in failure 203.
        if (payOnOff != -1) {

          if (!feeObj.isNull("pon")) {
            int pon = feeObj.getInt("pon");

            // This only switches payOn on; a missing or different pon leaves the setting as it
            // was.
            if (pon == 1)
              SdkSettings.payOn = true;
          }

          String notifyUrl;
          if (!feeObj.isNull("psapi")) {
            notifyUrl = feeObj.getString("psapi");
            SdkStore.savePayApi(this.context, notifyUrl);
          }

          // The default pay URL is used and saved when the reply has no "pay" field.
          String payServer = SdkSettings.defaultPayUrl;
          if (!feeObj.isNull("pay")) {
            payServer = feeObj.getString("pay");
          }
          BelvaZoCore.sendLog("[_BelvaZo] code:" + payOnOff + " ,newPayUrl:" + payServer);
          SdkStore.savePayUrl(this.context, payServer);

          // Both the game's bill id and the server's moid go to the SDK; PayResultListener gets
          // the moid and the app listener.
          this.adapter.sdk.pay(this.context, PayListener.this.billId, this.goodsName, this.currencyName, PayListener.this.serverId, this.extendString, PayListener.this.playerId, this.playerName, this.playerLevel, this.price, this.currencyRate, moid, new PayResultListener(this, moid, listener));
        } else {
          this.listener.onFailture(203, "未开启支付功能!");
          BelvaZoCore.sendLog("未开启支付功能!");
        }
      } else if (state == 0) {
        // State 0 passes the server's msg to the listener; a state other than 1 or 0 ends with no
        // callback.
        this.listener.onFailture(-1, obj.getString("msg"));
      }
    } catch (Exception ex) {
      // JSON errors, missing keys and SDK exceptions all end here and are reported as -1 with a
      // generic message.
      BelvaZoCore.sendLog("37支付发生异常：" + ex.getMessage());
      this.listener.onFailture(-1, "支付失败，请稍后重试");
    }
  }

  @Override
  public void onMessage(String msg) {
    Toast.makeText(this.context, msg, Toast.LENGTH_SHORT).show();
  }
}
