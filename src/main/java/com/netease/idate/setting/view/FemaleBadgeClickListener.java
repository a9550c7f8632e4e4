/*
 * Opens the link stored in a tapped view's tag through DeepLinkRouter, and finishes the badge
 * fragment's activity when the router returns 1.
 */
package com.netease.idate.setting.view;

import android.view.View;

import com.netease.idate.animation.DeepLinkRouter;

class FemaleBadgeClickListener implements View.OnClickListener {
    
    final UnfinishedBadgeAdapter adapter;

    FemaleBadgeClickListener(UnfinishedBadgeAdapter tHIS) {
        adapter = tHIS;
    }

    @Override
    public void onClick(View v) {
        String linkUrl = (String) v.getTag();
        // The tag is the task's link page, set for each row by UnfinishedBadgeAdapter.getView.
        if (DeepLinkRouter.handleDeepLink(this.adapter.outer.getActivity(), linkUrl) == 1) {
            this.adapter.outer.getActivity().finish();
        }
    }
}
