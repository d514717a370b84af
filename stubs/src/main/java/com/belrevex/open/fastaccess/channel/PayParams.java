/* Stand-in for the channel aggregator SDK (fastaccess): what the game pays for. */
package com.belrevex.open.fastaccess.channel;

import java.util.HashMap;
import java.util.Map;

public class PayParams {
    private String itemId;
    private String itemName;
    private int amount;
    private int count;
    private String callbackInfo;
    private final Map<String, String> extendParams = new HashMap<>();

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getCallbackInfo() {
        return callbackInfo;
    }

    public void setCallbackInfo(String callbackInfo) {
        this.callbackInfo = callbackInfo;
    }

    public void addExtendParam(String key, String value) {
        extendParams.put(key, value);
    }

    public Map<String, String> getExtendParams() {
        return extendParams;
    }
}
