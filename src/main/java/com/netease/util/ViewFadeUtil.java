/*
 * Fades a view with an alpha animation. fadeIn makes the view visible before animating; fadeOut
 * sets it to GONE only when the animation ends.
 */
package com.netease.util;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Fades a view in (made visible) or out (hidden at the end).
 */
public class ViewFadeUtil {

    public static void fadeIn(View view, int durationMs) {
        if (view == null) {
            return;
        }
        // Clearing first stops any fade still running on the view, so the new one replaces it.
        view.clearAnimation();
        view.setVisibility(View.VISIBLE);
        AlphaAnimation anim = new AlphaAnimation(0f, 1f);
        anim.setDuration(durationMs);
        view.startAnimation(anim);
    }

    public static void fadeOut(final View view, int durationMs) {
        if (view == null) {
            return;
        }
        view.clearAnimation();
        AlphaAnimation anim = new AlphaAnimation(1f, 0f);
        anim.setDuration(durationMs);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Until this point the view stays visible and keeps its layout space; GONE also
                // frees that space.
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        view.startAnimation(anim);
    }
}
