/*
 * Reacts to ViewPager page changes for HomeFragment. It records the scroll state and, on each
 * selection, notifies location listeners, selects the tab and refreshes broadcasts. pendingTab
 * holds the previous page until the end of onPageSelected.
 */
package com.netease.idate.home.view;

import android.os.Handler;
import android.support.v4.view.ViewPager;

import com.netease.idate.award.view.AwardListFragment;
import com.netease.idate.model.BooleanHolder;
import org.greenrobot.eventbus.EventBus;

/**
 * ViewPager内容上页面改变事件
 */
class HomePageChangeListener implements ViewPager.OnPageChangeListener {
    final HomeFragment homeFragment;

    HomePageChangeListener(HomeFragment tabMainActivity) {
        this.homeFragment = tabMainActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        this.homeFragment.currentStatus = state;
    }

    @Override
    public void onPageScrolled(int i, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int pos) {
        // Posts BooleanHolder(true) when leaving a page that held an AwardListFragment.
        if (this.homeFragment.getTabFragment(this.homeFragment.pendingTab) != null && (this.homeFragment.getTabFragment(this.homeFragment.pendingTab) instanceof AwardListFragment) && pos != this.homeFragment.pendingTab) {
            EventBus.getDefault().post(new BooleanHolder(true));
        }
        if (this.homeFragment.locationManager != null) {
            this.homeFragment.locationManager.notifyAllChanged();
        }
        if (pos == 0) {
            this.homeFragment.uploadDeviceInfo();
        }
        // The first selection, made while overlayFlag is false, is deferred 100 ms and sets the
        // flag; later selections happen at once.
        if (this.homeFragment.overlayFlag) {
            this.homeFragment.selectTab(pos);
        } else {
            this.homeFragment.overlayFlag = true;
            new Handler().postDelayed(new DelayedPageSelectTask(this, pos), 100);
        }
        // Page 4 skips the broadcast refresh.
        if (pos != 4) {
            this.homeFragment.refreshBroadcast();
        }
        this.homeFragment.pendingTab = pos;
    }
}
