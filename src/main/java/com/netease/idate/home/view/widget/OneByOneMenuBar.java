/*
 * A LinearLayout whose direct children are groups of menu items. Showing slides and fades the
 * items in one after another, and hiding runs them out in reverse with the same stagger. The
 * animating flag blocks overlapping runs. It is set when a run starts and cleared by
 * MenuResetAnimationListener after a show, or by MenuHideRunnable or MenuResetRunnable 200ms after
 * a hide ends. animationIndex counts the items a show started, and hide counts it back down to
 * work out each item's delay.
 */
package com.netease.idate.home.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.Space;

/**
 * Desc: 菜单项逐个执行动画显示与隐藏的菜单栏
 */
public class OneByOneMenuBar extends LinearLayout {
    private final int shortDuration = 200;

    public OneByOneMenuBar(Context context) {
        super(context);
        setupLayer();
    }

    public OneByOneMenuBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupLayer();
    }

    private void setupLayer() {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    private final int staggerDelay = 100;
    private final int animationDuration = 400;
    /**
     * Left at the number of animated items after a show. hide starts from that value and
     * decrements it once per item.
     */
    private int animationIndex;
    private final int itemDelay = 100;
    /**
     * Both show and hide return early while this is true, so a second call during a run is
     * ignored.
     */
    public boolean animating;
    public boolean started = false;
    /**
     * The view given to hideWithCallback. It is used to post the delayed callback and is passed
     * back to that callback.
     */
    View anchorView;
    MenuHideCallback hideCallback;
    MenuStateListener stateListener;

    /**
     * Animations for each menu item
     *
     * @param isHidden  true to hide the menu, false to show the menu
     * @param itemCount number of items
     * @param index     the index of the current item
     * @return Animation for the current item
     */
    private AnimationSet createItemAnimation(boolean isHidden, int itemCount, int index) {
        // Passing false lets each child animation keep its own interpolator: overshoot when
        // showing, anticipate when hiding.
        AnimationSet animationSet = new AnimationSet(false);

        // The size is read when the animation is built. Before layout it is 0, so items only fade
        // and do not move.
        int w = getWidth();
        int h = getHeight();

        // Integer division picks the centre item. With 5 items the middle is 2: indices 0 and 1
        // are offset by +w/2, index 2 by 0, and 3 and 4 by -w/2. With 4 items the middle is 1.
        // Space children count toward itemCount.
        int middle = (itemCount - 1) / 2;
        int xPos = 0;
        if (index < middle) {
            xPos = w / 2;
        } else if (index > middle) {
            xPos = -1 * w / 2;
        }

        if (!isHidden) {
            // Showing moves from the offset, one bar height below, to the item's place while
            // fading from 0 to 1. Hiding runs the reverse path.
            TranslateAnimation translateAnimation = new TranslateAnimation(xPos, 0, h, 0);
            translateAnimation.setInterpolator(new OvershootInterpolator(1));
            animationSet.addAnimation(translateAnimation);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
            animationSet.addAnimation(alphaAnimation);
        } else {
            TranslateAnimation translateAnimation = new TranslateAnimation(0, xPos, 0, h);
            translateAnimation.setInterpolator(new AnticipateInterpolator(1));
            animationSet.addAnimation(translateAnimation);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
            animationSet.addAnimation(alphaAnimation);
        }
        return animationSet;
    }

    /**
     * 展示动画
     */
    public void show() {
        // The bar becomes visible even if animateIn then returns early because a run is in
        // progress.
        setVisibility(View.VISIBLE);
        animateIn();
    }

    /**
     * 隐藏动画
     */
    public void hide() {
        if (animating) {
            return;
        }
        animating = true;
        // Holds the number of items the last show started, so delays here count up from 0 while
        // animationIndex counts down.
        int savedIndex = animationIndex;
        for (int k = getChildCount() - 1; k >= 0; k--) {
            // Every direct child must be a ViewGroup, or this cast throws.
            ViewGroup viewGroup = (ViewGroup) getChildAt(k);
            int count = viewGroup.getChildCount();
            for (int i = count - 1; i >= 0; i--) {
                View view = viewGroup.getChildAt(i);

                // Space children are hidden at once. They get no animation and do not change
                // animationIndex.
                if (view instanceof Space) {
                    view.setVisibility(View.INVISIBLE);
                    continue;
                }

                AnimationSet animationSet = createItemAnimation(true, count, i);
                // Fill-after leaves each item transparent and offset once the animation ends,
                // because the item's own visibility is not changed.
                animationSet.setFillAfter(true);
                animationSet.setDuration(animationDuration);

                // The first item animated gets 0ms and each later one gets 100ms more. For
                // example, with savedIndex 4, items start at 0, 100, 200 and 300ms.
                int delay = (savedIndex - animationIndex) * itemDelay;
                animationSet.setStartOffset(delay);

                // The end-of-hide handling hangs on the non-Space item at index 1 of the first
                // row. If that row has no such item, animating is never cleared.
                if (k == 0 && i == 1) {
                    animationSet.setAnimationListener(new MenuAnimationListener(this));
                }

                view.startAnimation(animationSet);
                animationIndex--;
            }
        }
    }

    /**
     * The callback and anchor are stored before the guard runs. If a run is already in progress,
     * they stay stored and are used by the next hide that does run.
     */
    public void hideWithCallback(MenuHideCallback callback, View view) {
        this.hideCallback = callback;
        this.anchorView = view;
        hide();
    }

    private void animateIn() {
        if (animating) {
            return;
        }
        animating = true;
        // Resets the counter so the first animated item starts at once.
        animationIndex = 0;
        int childCount = getChildCount();
        for (int k = 0; k < childCount; k++) {
            ViewGroup viewGroup = (ViewGroup) getChildAt(k);
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = viewGroup.getChildAt(i);
                if (view instanceof Space) {
                    view.setVisibility(View.VISIBLE);
                    continue;
                }
                AnimationSet animationSet = createItemAnimation(false, count, i);
                animationSet.setDuration(animationDuration);
                // Each item starts 100ms after the one before. For example, the third animated
                // item starts at 200ms.
                animationSet.setStartOffset(animationIndex * itemDelay);

                // The end-of-show handling hangs on the second-to-last child of the last row. That
                // child must not be a Space, or animating stays true.
                if (k == childCount - 1 && i == count - 2) {
                    animationSet.setAnimationListener(new MenuResetAnimationListener(this));
                }
                // Made visible before the animation starts, so the fade-in is drawn even if the
                // item was hidden.
                view.setVisibility(View.VISIBLE);
                view.startAnimation(animationSet);
                animationIndex++;
            }
        }
    }

    public void setOnAnimationStateListener(MenuStateListener menuStateListener) {
        // Read when a show or hide animation ends. It may be null.
        this.stateListener = menuStateListener;
    }
}
