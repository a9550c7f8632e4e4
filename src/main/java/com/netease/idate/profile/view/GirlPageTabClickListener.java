/*
 * Maps both copies of each tab button to a tab index, profile to 1 and dynamic to 0, matching
 * GirlPagerAdapter where page 0 is dynamics and page 1 is the profile.
 */
package com.netease.idate.profile.view;

import android.view.View;

import com.netease.date.R;

class GirlPageTabClickListener implements View.OnClickListener {
    GirlPageTabClickListener(final FragmentUserPageGirl whichPage) {
        page = whichPage;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab_profile:
            case R.id.tab_profile2:
                page.setTab(1);
                break;
            case R.id.tab_dynamic:
            case R.id.tab_dynamic2:
                page.setTab(0);
                break;
            default:
                break;
        }
    }

    final FragmentUserPageGirl page;
}
