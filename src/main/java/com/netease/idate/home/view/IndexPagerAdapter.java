/*
 * Supplies the two fragments of the index pager; FragmentPagerAdapter asks getItem only when it
 * holds no fragment for that position yet, so each call builds a new one.
 */
package com.netease.idate.home.view;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.netease.idate.circle.attention.AttentionFragment;

/**
 * The pages of the home index: 0 the recommended members, 1 the circles the user follows.
 */
class IndexPagerAdapter extends FragmentPagerAdapter {
    final HomeIndexFragment indexFragment;

    IndexPagerAdapter(HomeIndexFragment indexFragment, FragmentManager fm) {
        super(fm);
        this.indexFragment = indexFragment;
    }

    @Override
    public Fragment getItem(int position) {
        return position == 0 ? new RecommendFragment() : new AttentionFragment();
    }

    @Override
    public int getCount() {
        // Must match the positions getItem handles: any position other than 0 yields the attention
        // page.
        return 2;
    }
}
