/*
 * Stand-in for Facebook's Graph share API: the Graph API can't be reached here, so each share ends
 * in an error.
 */
package com.facebook.share;

import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.model.ShareContent;

public final class ShareApi {
    private ShareApi() {
    }

    public static void share(ShareContent content, FacebookCallback<Sharer.Result> callback) {
        callback.onError(new FacebookException("The Graph API can't be reached"));
    }
}
