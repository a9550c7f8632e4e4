/*
 * Static helpers for the viewer's 400 ms animations: one moves and resizes a view between two
 * rectangles, the other fades its alpha. Each starts its animator at once and attaches the
 * listener only when one is given.
 */
package com.netease.idate.image.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Rect;
import android.view.View;

import com.netease.idate.album.viewer.view.animator.ContentViewWrapper;

public class ImageAnimations {

    public static void animateBounds(View view, Rect rect, Rect targetRect, Animator.AnimatorListener listener) {
        // The animators drive the wrapper's w, h, x and y properties, taking width and height from
        // the rect's size to the target's, and x and y from its left and top to the target's.
        final ContentViewWrapper wrapper = new ContentViewWrapper(view);
        final AnimatorSet boundsAnim = new AnimatorSet();
        boundsAnim.setDuration(400);
        boundsAnim.playTogether(
                ObjectAnimator.ofInt(wrapper, "w", rect.width(), targetRect.width()),
                ObjectAnimator.ofInt(wrapper, "h", rect.height(), targetRect.height()),
                ObjectAnimator.ofInt(wrapper, "x", rect.left, targetRect.left),
                ObjectAnimator.ofInt(wrapper, "y", rect.top, targetRect.top)
        );
        if (listener != null) {
            boundsAnim.addListener(listener);
        }
        boundsAnim.start();
    }

    public static void animateAlpha(View view, float rect, float targetRect) {
        animateAlpha(view, rect, targetRect, null);
    }

    /**
     * Here rect and targetRect are the start and end alpha values; e.g. 0 and 1 fade the view in.
     */
    public static void animateAlpha(View view, float rect, float targetRect, Animator.AnimatorListener listener) {
        final ObjectAnimator alphaAMinator = ObjectAnimator.ofFloat(view, "alpha", rect, targetRect);
        alphaAMinator.setDuration(400);
        if (listener != null) {
            alphaAMinator.addListener(listener);
        }
        alphaAMinator.start();
    }
}
