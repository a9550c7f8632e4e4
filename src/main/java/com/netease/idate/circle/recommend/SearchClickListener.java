/*
 * Opens the search-by-id screen from the topic index's activity when the search button in the
 * action bar is tapped, with the two flags fixed as written.
 */
package com.netease.idate.circle.recommend;

import android.view.View;

import com.netease.idate.home.view.ActivitySearchById;

class SearchClickListener implements View.OnClickListener {

    final TopicIndexFragment topicIndex;

    SearchClickListener(TopicIndexFragment fragment) {
        this.topicIndex = fragment;
    }

    @Override
    public void onClick(View v) {
        ActivitySearchById.startFromHome(topicIndex.getActivity(), true, false);
    }
}
