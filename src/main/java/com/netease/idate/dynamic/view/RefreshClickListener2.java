package com.netease.idate.dynamic.view;

import android.view.View;

class RefreshClickListener2 implements View.OnClickListener {
    final ChoicePiaFragment owner;

    RefreshClickListener2(ChoicePiaFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        // Refreshes the pager's content, then hides the input panel.
        owner.pagerAdapter.notifyDataSetChanged();
        owner.hideInputPanel();
    }
}
