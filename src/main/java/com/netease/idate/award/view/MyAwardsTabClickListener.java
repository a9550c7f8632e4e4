/*
 * Turns clicks on MyAwardsFragment's three tab buttons into pager positions through setCurrentTab:
 * published goes to 0, joined to 1 and won to 2, and clicks from any other view are ignored.
 */
package com.netease.idate.award.view;

import android.view.View;

import com.netease.date.R;

class MyAwardsTabClickListener implements View.OnClickListener {

    final MyAwardsFragment fragment;

    MyAwardsTabClickListener(MyAwardsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.award_published:
                fragment.setCurrentTab(0);
                break;
            case R.id.award_joined:
                fragment.setCurrentTab(1);
                break;
            case R.id.award_wined:
                fragment.setCurrentTab(2);
                break;
            default:
                break;
        }
    }
}
