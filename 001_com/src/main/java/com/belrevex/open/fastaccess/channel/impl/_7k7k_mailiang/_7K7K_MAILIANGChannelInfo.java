/*
 * Holds this channel's settings, parsed from JSON, and looks up configured store products by name
 * and amount. getPayByNameAndAmount builds a probe Pay from the item name and the amount as text,
 * and lets List.indexOf find the first configured product that equals it. Pay.equals carries the
 * matching rule: name and amount must both match as strings.
 */
package com.belrevex.open.fastaccess.channel.impl._7k7k_mailiang;

import android.text.TextUtils;

import java.util.List;

public class _7K7K_MAILIANGChannelInfo {

    private String appKey;

    private List<Pay> appstoreProducts;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public Pay getPayByNameAndAmount(String name, int amount){

        // A missing or empty product list gives null, so the caller treats every item as unknown.
        if (appstoreProducts == null || appstoreProducts.isEmpty()) {
            return null;
        }
        // The amount becomes decimal text, so 600 looks for storeAmount "600" with no conversion;
        // indexOf calls the probe's equals against each element in order, so the first match wins
        // when duplicates exist.
        int index = appstoreProducts.indexOf(new Pay(name, amount+""));
        if (index != -1) {
            return appstoreProducts.get(index);
        }

        return null;
    }


    public List<Pay> getAppstoreProducts() {
        return appstoreProducts;
    }

    public void setAppstoreProducts(List<Pay> appstoreProducts) {
        this.appstoreProducts = appstoreProducts;
    }

    public static class Pay{

        private String storeAmount;
        private String storeName;
        private String storeId;
        private String storeDes;

        public String getStoreDes() {
            return storeDes;
        }

        public void setStoreDes(String storeDes) {
            this.storeDes = storeDes;
        }

        public Pay() {
        }

        public String getStoreAmount() {
            return storeAmount;
        }

        public void setStoreAmount(String storeAmount) {
            this.storeAmount = storeAmount;
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getStoreId() {
            return storeId;
        }

        public void setStoreId(String storeId) {
            this.storeId = storeId;
        }

        public Pay(String storeName, String storeAmount) {
            this.storeAmount = storeAmount;
            this.storeName = storeName;
        }

        @Override
        public boolean equals(Object o) {
            // The element being compared must have non-empty name and amount, each equal to this
            // object's; for example, probe ("gold","600") matches element ("gold","600") but not
            // ("gold","") or ("gold","6").
            if (o instanceof Pay) {
                Pay pay = (Pay) o;
                if (!TextUtils.isEmpty(pay.getStoreName()) && !TextUtils.isEmpty(pay.getStoreAmount())
                        && pay.getStoreName().equals(getStoreName()) && pay.getStoreAmount().equals(getStoreAmount())) {
                    return true;
                }
            }
            // Anything that fails the field match falls back to identity, so a different Pay
            // object with blank fields is never equal.
            return super.equals(o);
        }

        @Override
        public String toString() {
            return "Pay{" +
                    "storeAmount='" + storeAmount + '\'' +
                    ", storeName='" + storeName + '\'' +
                    ", storeId='" + storeId + '\'' +
                    ", storeDes='" + storeDes + '\'' +
                    '}';
        }

    }

}
