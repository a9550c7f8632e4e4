/*
 * Supplies the two pages of the girl data pager. Position 0 inflates the dynamics tab and binds
 * it. Position 1 inflates the profile tab, binds badge views and badges, and refreshes
 * profileAdapter. Each page's view is also its key object, so isViewFromObject compares by
 * identity.
 */
package com.netease.idate.profile.view;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.netease.date.R;

class GirlPagerAdapter extends PagerAdapter {
    GirlPagerAdapter(final FragmentUserPageGirl whichPage) {
        page = whichPage;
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
            view = page.inflater.inflate(R.layout.view_item_girl_data_tab_dynamic, null);
            page.bindDynamics(view);
        } else {
            view = page.inflater.inflate(R.layout.view_item_girl_data_tab_profile, null);
            page.bindFemaleBadgeViews(view);
            page.bindBadges();
            page.profileAdapter.notifyDataSetChanged();
        }
        // The view must be in the container before it is returned, since the pager matches pages
        // to children by that key.
        container.addView(view);
        return view;
    }

    final FragmentUserPageGirl page;
}
