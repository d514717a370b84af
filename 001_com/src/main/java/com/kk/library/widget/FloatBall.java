/*
 * Adds the given view to the container when build() runs and drives it with one touch listener. A
 * press records the finger's raw position and the view's translation; movement past the touch slop
 * makes it a drag that follows the finger by translation, and release either counts as a tap or
 * animates the view to the nearer side. The layout params are FrameLayout ones, so gravity and
 * margins apply as written in a FrameLayout container.
 */
package com.kk.library.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The user-centre ball: a view put into a container at the bottom-left (with margins). A tap runs
 * the click listener; a drag moves it, and on release it slides to the nearer side edge.
 */
public class FloatBall {
    private final View ball;

    private FloatBall(Builder b) {
        ball = b.ball;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(b.width, b.height, Gravity.BOTTOM | Gravity.START);
        params.leftMargin = b.leftMargin;
        params.bottomMargin = b.bottomMargin;
        b.container.addView(ball, params);
        int slop = ViewConfiguration.get(b.activity).getScaledTouchSlop();
        ball.setOnTouchListener(new View.OnTouchListener() {
            // Per-gesture state, reset on each ACTION_DOWN; raw screen coordinates keep the deltas
            // steady while the view itself moves under the finger.
            float downX, downY, startX, startY;
            boolean dragged;

            @Override
            public boolean onTouch(View v, MotionEvent e) {
                switch (e.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = e.getRawX();
                        downY = e.getRawY();
                        startX = v.getTranslationX();
                        startY = v.getTranslationY();
                        dragged = false;
                        return true;
                    case MotionEvent.ACTION_MOVE:
                        float dx = e.getRawX() - downX, dy = e.getRawY() - downY;
                        // Once over the slop the press stays a drag to its end, even if the finger
                        // comes back near the start.
                        dragged |= Math.abs(dx) > slop || Math.abs(dy) > slop;
                        if (dragged) {
                            v.setTranslationX(startX + dx);
                            v.setTranslationY(startY + dy);
                        }
                        return true;
                    case MotionEvent.ACTION_UP:
                        if (!dragged) {
                            if (b.onClickListener != null) {
                                b.onClickListener.onClick(v);
                            }
                        } else {
                            // Compares the ball's centre with the container's: container 1000
                            // wide, ball 100 wide at x 600 gives 650 > 500, so it goes right.
                            boolean right = v.getX() + v.getWidth() / 2f > b.container.getWidth() / 2f;
                            // With START gravity getLeft is the left margin, so this translation
                            // puts the ball's right edge at the container's, and 0 puts it back at
                            // its margin. Example: 1000 − 100 − 20 = 880.
                            float toX = right ? b.container.getWidth() - v.getWidth() - v.getLeft() : 0;
                            // Only X is animated, so the vertical drag offset is kept; a duration
                            // never set is 0, and the snap is immediate.
                            v.animate().translationX(toX).setDuration(b.duration).start();
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    public void setVisibility(int visibility) {
        ball.setVisibility(visibility);
    }

    public static class Builder {
        private final Activity activity;
        private final ViewGroup container;
        private int bottomMargin, leftMargin, height, width, duration;
        private View.OnClickListener onClickListener;
        private View ball;

        public Builder(Activity activity, ViewGroup container) {
            this.activity = activity;
            this.container = container;
        }

        public Builder setBottomMargin(int bottomMargin) {
            this.bottomMargin = bottomMargin;
            return this;
        }

        public Builder setLeftMargin(int leftMargin) {
            this.leftMargin = leftMargin;
            return this;
        }

        public Builder setHeight(int height) {
            this.height = height;
            return this;
        }

        public Builder setWidth(int width) {
            this.width = width;
            return this;
        }

        public Builder setDuration(int duration) {
            this.duration = duration;
            return this;
        }

        public Builder setOnClickListener(View.OnClickListener onClickListener) {
            this.onClickListener = onClickListener;
            return this;
        }

        public Builder setBall(View ball) {
            this.ball = ball;
            return this;
        }

        public FloatBall build() {
            return new FloatBall(this);
        }
    }
}
