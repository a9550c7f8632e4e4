/*
 * Plays a staged entrance animation on a view whose parent is a RelativeLayout. setView must be
 * called first, because it records the parent's measured height, which sizes both slide distances.
 * show rebuilds every stage and starts the show set, which slides the view up from a quarter of
 * the parent height while fading in. Each stage carries a listener that links it to the next: the
 * show set ends into the expand scale through AnimationEndListener. The expand, shrink and hide
 * stages each carry their own listener.
 */
package com.netease.idate.animation;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

public class ViewAnimator {
    /**
     * Package-private so the listener classes and StartAnimationTask can start animations on it.
     */
    View targetView;
    /**
     * Read by StartAnimationTask, so it is package-private rather than private.
     */
    AnimationSet hideSet;

    private int parentHeight;
    private RelativeLayout parentLayout;

    private AnimationSet showSet;

    public void setView(View view) {
        this.targetView = view;
        this.parentLayout = (RelativeLayout) targetView.getParent();
        // The measured height is 0 before the parent has been laid out, which makes both slides
        // zero-length; call this after layout.
        parentHeight = parentLayout.getMeasuredHeight();
    }

    public void show() {
        // Rebuilt on every call, so each run gets fresh animation objects and the current
        // parentHeight.
        buildAnimations();
        targetView.startAnimation(showSet);
    }

    private void buildAnimations() {
        // Scales from 2x back to 1x around the view's centre (pivot at 0.5 of its own width and
        // height) over 200 ms.
        ScaleAnimation shrinkAnimation = new ScaleAnimation(2, 1, 2, 1, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        shrinkAnimation.setDuration(200);
        shrinkAnimation.setInterpolator(new LinearInterpolator());
        shrinkAnimation.setAnimationListener(new FirstAnimationListener(this));


        ScaleAnimation expandAnimation = new ScaleAnimation(1, 2, 1, 2, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        expandAnimation.setDuration(250);
        expandAnimation.setFillAfter(true);
        expandAnimation.setInterpolator(new LinearInterpolator());
        expandAnimation.setAnimationListener(new ExpandAnimationListener(this, shrinkAnimation));

        // true makes the set's interpolator shared by its child animations.
        showSet = new AnimationSet(true);
        showSet.setInterpolator(new LinearInterpolator());
        // Starts parentHeight/4 below the resting position and ends at rest; an 800 px parent
        // starts the view 200 px down (integer division truncates).
        Animation translateAnim = new TranslateAnimation(0, 0, parentHeight / 4, 0);
        Animation alphaAnim = new AlphaAnimation(0.3F, 1);

        showSet.addAnimation(translateAnim);
        showSet.addAnimation(alphaAnim);
        showSet.setDuration(300);
        showSet.setFillAfter(true);
        showSet.setAnimationListener(new AnimationEndListener(this, expandAnimation));

        hideSet = new AnimationSet(true);
        hideSet.setInterpolator(new LinearInterpolator());
        // Moves up by parentHeight/6 while fading to 0.3; an 800 px parent gives 133 px. fillAfter
        // false lets the view return to its laid-out state afterwards.
        Animation hideTranslateAnim = new TranslateAnimation(0, 0, 0, -parentHeight / 6);
        Animation hideAlphaAnim = new AlphaAnimation(1, 0.3F);

        hideSet.addAnimation(hideTranslateAnim);
        hideSet.addAnimation(hideAlphaAnim);
        hideSet.setDuration(200);
        hideSet.setFillAfter(false);
        hideSet.setAnimationListener(new ShrinkAnimationListener(this));
    }
}
