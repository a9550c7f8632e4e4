/*
 * Supplies the two pages of ActivityFemaleTask's pager, with the badge page at position 0 and the
 * weekly-task page at position 1. A new fragment instance is created each time the pager asks for
 * an item.
 */
package com.netease.idate.setting.view;

import com.netease.idate.common.BaseFragment;

public class FemaleTaskPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final ActivityFemaleTask activity;

    public FemaleTaskPagerAdapter(ActivityFemaleTask activity, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int i) {
        // Positions other than 0 and 1 return null, and getCount keeps the pager from asking for
        // them.
        BaseFragment fragment = null;
        switch (i) {
            case 0:
                fragment = FemaleBadgeFragment.newInstance();
                break;
            case 1:
                fragment = WeekTaskFragment.newInstance();
                break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // This count must match the cases handled in getItem.
        return 2;
    }
}
