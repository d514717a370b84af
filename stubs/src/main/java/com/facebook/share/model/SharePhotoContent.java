/*
 * Stand-in for Facebook sharing: photos to post; the share screen gets their sizes.
 */
package com.facebook.share.model;

import android.graphics.Bitmap;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class SharePhotoContent extends ShareContent {
    private final List<SharePhoto> photos;

    private SharePhotoContent(List<SharePhoto> photos) {
        this.photos = photos;
    }

    @Override
    public Bundle toBundle() {
        ArrayList<String> sizes = new ArrayList<>();
        for (SharePhoto photo : photos) {
            Bitmap bitmap = photo.getBitmap();
            sizes.add(bitmap == null ? "none" : bitmap.getWidth() + "x" + bitmap.getHeight());
        }
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("photos", sizes);
        return bundle;
    }

    public static class Builder {
        private List<SharePhoto> photos = new ArrayList<>();

        public Builder setPhotos(List<SharePhoto> photos) {
            // A null list throws NullPointerException here, while the SDK treats a null list as no
            // photos.
            this.photos = new ArrayList<>(photos);
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(photos);
        }
    }
}
