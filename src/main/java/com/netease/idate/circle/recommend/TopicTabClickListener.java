/*
 * Selects the tapped tab at once, then posts TabScrollRunnable so the pager moves to that tab's
 * page afterwards.
 */
package com.netease.idate.circle.recommend;

import android.view.View;

class TopicTabClickListener implements View.OnClickListener {

    final TopicIndexFragment topicIndex;

    TopicTabClickListener(TopicIndexFragment fragment) {
        this.topicIndex = fragment;
    }

    @Override
    public void onClick(View v) {
        if (topicIndex.selectedTab != null) {
            topicIndex.selectedTab.setSelected(false);
        }
        v.setSelected(true);
        topicIndex.selectedTab = v;
        // Posted to the pager, so the page change runs after this click has been handled.
        topicIndex.contentPager.post(new TabScrollRunnable(this, v));
    }
}
