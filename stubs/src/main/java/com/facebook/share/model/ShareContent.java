/*
 * Stand-in for Facebook sharing: what a share posts, as the extras of the share screen's intent.
 */
package com.facebook.share.model;

import android.os.Bundle;

public abstract class ShareContent {
    public abstract Bundle toBundle();
}
