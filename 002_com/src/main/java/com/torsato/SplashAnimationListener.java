/*
 * Chains splash screens. When one splash animation ends, it hides the splash view, clears the
 * activity's animating flag and asks the activity to show the splash at the next index.
 */
package com.torsato;

import android.view.View;
import android.view.animation.Animation;

class SplashAnimationListener implements Animation.AnimationListener {
    final SdkSplashActivity activity;
    final int index;

    SplashAnimationListener(SdkSplashActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hide the current splash and move on to the next one
        activity.splashView.setVisibility(View.INVISIBLE);
        activity.animating = false;
        activity.showSplash(index + 1);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
