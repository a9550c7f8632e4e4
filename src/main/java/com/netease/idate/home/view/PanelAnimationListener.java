/*
 * When the shortcut menu reports hidden, fades the shade out and shrinks spiritView back to a 48
 * dp strip; showing the menu does nothing here.
 */
package com.netease.idate.home.view;

import android.view.animation.AlphaAnimation;

import com.netease.engagement.a.HeightAnimation;
import com.netease.idate.home.view.widget.MenuStateListener;
import com.netease.util.DisplayUtils;

/**
 * 菜单隐藏时播放阴影淡出与收起动画
 */
class PanelAnimationListener implements MenuStateListener {
    final HomeFragment homeFragment;

    PanelAnimationListener(HomeFragment tabMainActivity) {
        this.homeFragment = tabMainActivity;
    }

    @Override
    public void onMenuHidden() {
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(200);
        // ShadeFadeOutListener receives the end of this 200 ms fade.
        alphaAnimation.setAnimationListener(new ShadeFadeOutListener(this));
        this.homeFragment.shadeView.startAnimation(alphaAnimation);
        // Runs alongside the fade but lasts 300 ms, animating from the view's current measured
        // height down to 48 dp converted to pixels for the host activity.
        HeightAnimation heightAnimation = new HeightAnimation(this.homeFragment.spiritView, this.homeFragment.spiritView.getMeasuredHeight(), DisplayUtils.dpToPx(this.homeFragment.hostActivity, 48.0f));
        heightAnimation.setDuration(300);
        this.homeFragment.spiritView.startAnimation(heightAnimation);
    }

    @Override
    public void onMenuShown() {
    }
}
