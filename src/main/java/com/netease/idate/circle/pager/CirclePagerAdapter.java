/*
 * Supplies a fixed number of RecommendListFragment pages, each built with its position as the
 * category and the adapter-wide type. A SparseArray keyed by position stores list sources across
 * getItem calls. When a non-null source is stored for a position, the new fragment is built around
 * it instead of starting empty.
 */
package com.netease.idate.circle.pager;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.util.SparseArray;

import com.netease.idate.circle.common.api.CircleListSource;
import com.netease.idate.circle.recommend.RecommendListFragment;

public class CirclePagerAdapter extends FragmentPagerAdapter {
    private SparseArray<CircleListSource> cachedFragments = new SparseArray<>();

    private int pageCount;
    private int type;

    public CirclePagerAdapter(FragmentManager fm, int pageCount, int type) {
        super(fm);
        this.pageCount = pageCount;
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        CircleListSource cachedFragment = cachedFragments.get(position);
        RecommendListFragment createdFragment;
        if (cachedFragment == null) {
            createdFragment = RecommendListFragment.newInstance(position, type);
            // Records whatever getPresenter returns for the new fragment at this point, under its
            // position.
            cachedFragments.put(position, createdFragment.getPresenter());
        } else {
            // A fragment rebuilt this way starts with isInitialLoad false, so its first
            // onFirstVisible refreshes the shared list instead of loading topics.
            createdFragment = RecommendListFragment.newInstanceWithPresenter(position, type, cachedFragment);
        }
        return createdFragment;
    }

    @Override
    public int getCount() {
        return pageCount;
    }
}
