/*
 * Supplies two pages whose fragments depend on the type fixed at construction. Type 0 pairs
 * recommendations with circle categories, and type 1 pairs a user search with a circle search for
 * the current keyword. Type 2 builds a search history page for each position. setKeyword and
 * setFlag affect only fragments created after the call, because getItem runs only when a page's
 * fragment is instantiated.
 */
package com.netease.idate.home.adapter;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;

import com.netease.idate.circle.recommend.CircleCategoryFragment;
import com.netease.idate.circle.recommend.RecommendFragment;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.home.view.CircleSearchFragment;
import com.netease.idate.home.view.SearchHistoryFragment;
import com.netease.idate.home.view.SearchResultFragment;

public class HomePagerAdapter extends FragmentStatePagerAdapter {

    private int type;

    private String keyword;

    private boolean flag;

    public HomePagerAdapter(FragmentManager fm, int type) {
        super(fm);
        this.type = type;
    }

    @Override
    public Fragment getItem(int i) {
        return createFragment(i);
    }

    @Override
    public int getCount() {
        return 2;
    }

    private BaseFragment createFragment(int position) {
        BaseFragment baseFragment = null;
        // Any other type yields null for both pages.
        switch (type) {
            case 0:
                if (position == 0) {
                    baseFragment = RecommendFragment.newInstance();
                } else if (position == 1) {
                    baseFragment = CircleCategoryFragment.newInstance();
                }
                break;
            case 1:
                if (position == 0) {
                    // The keyword is read at creation time, so it must be set before the search
                    // pages are instantiated.
                    baseFragment = SearchResultFragment.newInstanceForSearch(keyword,true,false);
                } else if (position == 1) {
                    baseFragment = CircleSearchFragment.newInstance(keyword);
                }
                break;
            case 2:
                // The position itself is passed, so pages 0 and 1 are both history pages told
                // apart by index.
                baseFragment = SearchHistoryFragment.newInstance(position,flag);
                break;
        }
        return baseFragment;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }
}
