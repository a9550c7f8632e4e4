/*
 * Turns the checked radio id of the task tabs into a ViewPager page, with a smooth scroll.
 */
package com.netease.idate.setting.view;

import android.widget.RadioGroup;

import com.netease.date.R;

/**
 * Tab to page: badges are page 0, weekly tasks page 1. The reverse direction is
 * FemaleTaskPageChangeListener.
 */
class FemaleTaskTabListener implements RadioGroup.OnCheckedChangeListener {
    final ActivityFemaleTask activity;

    FemaleTaskTabListener(ActivityFemaleTask activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other id is ignored, and the page indices must match the pager's page order.
        switch (checkedId) {
            case R.id.femaletask_tab_badge:
                activity.viewPager.setCurrentItem(0, true);
                break;
            case R.id.femaletask_tab_weektask:
                activity.viewPager.setCurrentItem(1, true);
                break;
        }
    }
}
