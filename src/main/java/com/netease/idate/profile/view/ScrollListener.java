package com.netease.idate.profile.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.netease.engagement.view.OnScrollInterceptListener;

class ScrollListener implements OnScrollInterceptListener {

    final UserPageFragment fragment;

    ScrollListener(UserPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean interceptTouch(MotionEvent ev) {
        return false;
    }

    @Override
    public boolean consumeTouch(MotionEvent ev) {
        return false;
    }

    @Override
    public void onScrolled(ScrollView who, int l, int t, int oldl, int oldt) {
        // Skipped until LocationRunnable stores a positive anchor y.
        if (fragment.fixedTabWidget != null && fragment.pagerAdapterIndex > 0) {
            // For example, with anchor y 800 and action bar bottom 150, the fixed tabs show once
            // scroll passes 650.
            if (t > (fragment.pagerAdapterIndex - fragment.getActionBarBottom())) {
                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) fragment.fixedTabWidget.getLayoutParams();
                lp.topMargin = fragment.actionBar.getHeight();
                fragment.fixedTabWidget.setLayoutParams(lp);
                fragment.fixedTabWidget.setVisibility(View.VISIBLE);
            } else {
                fragment.fixedTabWidget.setVisibility(View.GONE);
            }
        }
        // The flag starts each animator only when the header height is crossed; t equal to it
        // changes nothing.
        if (t > (fragment.getHeaderHeight()) && !fragment.stateFlag) {
            fragment.stateFlag = true;
            fragment.showBgAnimator.start();
            fragment.actionBar.setTheme(1);
        } else if (t < (fragment.getHeaderHeight()) && fragment.stateFlag) {
            fragment.stateFlag = false;
            fragment.hideBgAnimator.start();
            fragment.actionBar.setTheme(2);
        }
    }
}
