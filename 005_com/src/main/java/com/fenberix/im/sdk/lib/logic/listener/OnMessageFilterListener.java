/*
 * Single callback receiving a keyword string from message filtering.
 */
package com.fenberix.im.sdk.lib.logic.listener;

public interface OnMessageFilterListener {
    void onKeywordFilterListener(String keyword);
}
