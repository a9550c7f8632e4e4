/*
 * Backs the five main home tabs, mapping positions 0 to 4 to the index, award list, circle home,
 * chat list and personal center fragments. Only the index fragment receives the type given at
 * construction. instantiateItem simply delegates to the parent, which reuses a fragment already
 * held for a position before asking getItem for a new one.
 */
package com.netease.idate.home.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.netease.idate.award.view.AwardListFragment;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.home.view.ChatListFragment;
import com.netease.idate.home.view.CircleHomeFragment;
import com.netease.idate.home.view.HomeIndexFragment;
import com.netease.idate.home.view.PersonalCenterFragment;

public class HomeTabPagerAdapter extends FragmentStatePagerAdapter {

    private int type;

    public HomeTabPagerAdapter(FragmentManager fm, int type) {
        super(fm);
        this.type = type;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int i) {
        BaseFragment baseFragment = null;
        // Positions outside 0 to 4 return null; getCount keeps the pager inside that range.
        switch (i) {
            case 0:
                baseFragment = HomeIndexFragment.newInstance(type);
                break;
            case 1:
                baseFragment = AwardListFragment.newInstance();
                break;
            case 2:
                baseFragment = CircleHomeFragment.newInstance();
                break;
            case 3:
                baseFragment = ChatListFragment.newInstance();
                break;
            case 4:
                baseFragment = PersonalCenterFragment.newInstance();
                break;
        }
        return baseFragment;
    }

    @Override
    public int getCount() {
        // Must match the number of cases handled in getItem.
        return 5;
    }
}
