/*
 * Opens the target URL of the first recommended activity as a web page through DeepLinkRouter when
 * the main award list's counter background is tapped.
 */
package com.netease.idate.award.view;

import android.view.View;

import com.netease.idate.animation.DeepLinkRouter;
import com.netease.service.protocol.meta.RecommendActivityInfo;

import java.util.List;

class RecommendActivityClickListener implements View.OnClickListener {

    /**
     * Raw list whose items are cast to RecommendActivityInfo on click.
     */
    final List awardList;
    final AwardListFragment fragment;

    RecommendActivityClickListener(AwardListFragment fragment, List awardList) {
        this.fragment = fragment;
        this.awardList = awardList;
    }

    @Override
    public void onClick(View v) {
        // A null or empty list makes the click do nothing.
        if (awardList == null || awardList.size() <= 0) {
            return;
        }
        RecommendActivityInfo activityInfo = (RecommendActivityInfo) awardList.get(0);
        // Only the first item is used; if it or its URL is null, nothing opens.
        if (activityInfo != null && activityInfo.getTargetUrl() != null) {
            DeepLinkRouter.openWebPage(fragment.getActivity(), activityInfo.getTargetUrl(), true);
        }
    }
}
