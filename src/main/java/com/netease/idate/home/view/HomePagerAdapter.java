/*
 * Supplies the two pages of the home pager. Position 0 creates a RecommendFragment and position 1
 * creates an AttentionFragment.
 */
package com.netease.idate.home.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.netease.idate.circle.attention.AttentionFragment;
import com.netease.idate.common.BaseFragment;

public class HomePagerAdapter extends FragmentPagerAdapter {

    final HomeIndexFragment homeFragment;

    public HomePagerAdapter(HomeIndexFragment homeFragment, FragmentManager fm) {
        super(fm);
        this.homeFragment = homeFragment;
    }

    @Override
    public Fragment getItem(final int position) {
        // Any position other than 0 or 1 returns null. getCount keeps the pager to those two
        // positions.
        BaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new RecommendFragment();
                    break;
                case 1:
                    fragment = new AttentionFragment();
                    break;
            }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the cases in getItem. A larger count with no matching case would give null
        // pages.
        return 2;
    }
}
