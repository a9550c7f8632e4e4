/*
 * Opens the page started by ActivityWeb.startVipCharge, with 7 as its second argument, when the
 * join list banner is tapped.
 */
package com.netease.idate.award.view;

import android.view.View;

import com.netease.idate.webview.ActivityWeb;

class OpenRulesClickListener implements View.OnClickListener {
    final AwardJoinListFragment owner;

    OpenRulesClickListener(AwardJoinListFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        ActivityWeb.startVipCharge(owner.getActivity(), 7);
    }
}
