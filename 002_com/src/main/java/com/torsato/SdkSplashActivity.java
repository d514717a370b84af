package com.torsato;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The launcher: shows the splash, then runs the channel's splash-time init (extend api 8); the
 * channel goes on with startMainActivity(), which starts the game's activity (custom param
 * "torsato_main_activity"). A channel without that api goes on at once.
 */
public class SdkSplashActivity extends Activity {
    public static final int SPLASH_COUNT = 1;
    public static final long SPLASH_MILLIS = 1500;
    View splashView;
    boolean animating;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TorsaTo.getInstance().attach(this);
        // The splash picture (a plain white square stands in) fades over the app's name.
        FrameLayout screen = new FrameLayout(this);
        screen.setBackgroundColor(Color.rgb(0xc0, 0x39, 0x2b));
        TextView name = new TextView(this);
        name.setText(getApplicationInfo().loadLabel(getPackageManager()));
        name.setTextSize(40);
        name.setTextColor(Color.WHITE);
        name.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        name.setPadding(0, 0, 0, 80);
        screen.addView(name);
        splashView = new View(this);
        splashView.setBackgroundColor(Color.WHITE);
        screen.addView(splashView, new FrameLayout.LayoutParams(200, 200, Gravity.CENTER));
        setContentView(screen);
        showSplash(0);
    }

    void showSplash(int index) {
        if (index < SPLASH_COUNT) {
            animating = true;
            splashView.setVisibility(View.VISIBLE);
            AlphaAnimation fade = new AlphaAnimation(1f, 0.6f);
            fade.setDuration(SPLASH_MILLIS);
            fade.setAnimationListener(new SplashAnimationListener(this, index));
            splashView.startAnimation(fade);
        } else if (!TorsaTo.getInstance().channel.getSdk().callExtendApi(this, 8)) {
            startMainActivity();
        }
    }

    public void startMainActivity() {
        startActivity(new Intent().setClassName(this, TorsaTo.getInstance().getCustomParams("torsato_main_activity")));
        finish();
    }
}
