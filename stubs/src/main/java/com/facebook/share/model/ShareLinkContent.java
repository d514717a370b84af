/*
 * Stand-in for Facebook sharing: a link with its title, description and image.
 */
package com.facebook.share.model;

import android.net.Uri;
import android.os.Bundle;

public class ShareLinkContent extends ShareContent {
    private final Bundle bundle;

    private ShareLinkContent(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public Bundle toBundle() {
        return new Bundle(bundle);
    }

    public static class Builder {
        private final Bundle bundle = new Bundle();

        public Builder setContentTitle(String title) {
            bundle.putString("title", title);
            return this;
        }

        public Builder setContentDescription(String description) {
            bundle.putString("description", description);
            return this;
        }

        public Builder setContentUrl(Uri url) {
            bundle.putString("link", String.valueOf(url));
            return this;
        }

        public Builder setImageUrl(Uri url) {
            bundle.putString("picture", String.valueOf(url));
            return this;
        }

        public ShareLinkContent build() {
            // The content shares this bundle, so later setters change built content too; the SDK's
            // content copies the builder's values.
            return new ShareLinkContent(bundle);
        }
    }
}
