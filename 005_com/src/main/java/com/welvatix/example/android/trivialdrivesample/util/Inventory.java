/*
 * Keeps owned purchases in a map keyed by SKU. Adding a purchase whose SKU is already present
 * replaces the earlier one.
 */
package com.welvatix.example.android.trivialdrivesample.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The items the user owns, by SKU.
 */
public class Inventory {
    private final Map<String, Purchase> mPurchaseMap = new HashMap<String, Purchase>();

    public Purchase getPurchase(String sku) {
        return mPurchaseMap.get(sku);
    }

    void addPurchase(Purchase p) {
        mPurchaseMap.put(p.getSku(), p);
    }
}
