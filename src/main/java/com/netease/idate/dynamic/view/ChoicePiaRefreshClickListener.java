/*
 * On click, redraws the fragment's pager pages through notifyDataSetChanged and then hides the
 * input panel.
 */
package com.netease.idate.dynamic.view;

import android.view.View;

class ChoicePiaRefreshClickListener implements View.OnClickListener {
    final ChoicePiaFragment owner;

    ChoicePiaRefreshClickListener(ChoicePiaFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.pagerAdapter.notifyDataSetChanged();
        owner.hideInputPanel();
    }
}
