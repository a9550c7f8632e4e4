/*
 * Keeps MyAwardsFragment's checked tab button and currentTab in step with swipes, and posts the
 * selected page's awardType on EventBus as an IntHolder.
 */
package com.netease.idate.award.view;


import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.netease.idate.model.IntHolder;
import org.greenrobot.eventbus.EventBus;

class MyAwardsPageChangeListener implements ViewPager.OnPageChangeListener {

    final MyAwardsFragment fragment;

    MyAwardsPageChangeListener(MyAwardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentTab = position;
        // Positions map to types 0, 2 and 1, the same order MyAwardsPagerAdapter uses; e.g.
        // swiping to the won page, position 2, posts 1.
        switch (position) {
            case 0:
                fragment.publishedButton.setChecked(true);
                EventBus.getDefault().post(new IntHolder(0));
                break;
            case 1:
                fragment.joinedButton.setChecked(true);
                EventBus.getDefault().post(new IntHolder(2));
                break;
            case 2:
                fragment.wonButton.setChecked(true);
                EventBus.getDefault().post(new IntHolder(1));
                break;
            default:
                break;
        }
    }
}
