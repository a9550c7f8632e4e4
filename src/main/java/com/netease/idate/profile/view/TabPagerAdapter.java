package com.netease.idate.profile.view;

import android.view.View;
import android.view.ViewGroup;

import com.netease.date.R;

/**
 * Two pages: position 0 is the dynamic tab, any other the profile tab, matching selectTab's 0/1
 * numbering.
 */
class TabPagerAdapter extends android.support.v4.view.PagerAdapter {

    final UserPageFragment fragment;

    TabPagerAdapter(UserPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view;
        if (position == 0) {
            // Inflated without a parent; container.addView below attaches it.
            view = fragment.inflater.inflate(R.layout.view_item_man_data_tab_dynamic, null);
            fragment.bindRewards(view);
            fragment.bindDynamicList(view);
        } else {
            view = fragment.inflater.inflate(R.layout.view_item_man_data_tab_profile, null);
            fragment.bindProfileList(view);
            // The adapter is notified after binding so the new list shows current data.
            fragment.profileAdapter.notifyDataSetChanged();
        }
        container.addView(view);
        return view;
    }
}
