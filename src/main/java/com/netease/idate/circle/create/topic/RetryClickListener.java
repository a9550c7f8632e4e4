/*
 * Reloads the topic list through the fragment's presenter on each click; TopicSelectFragment sets
 * it on its error view.
 */
package com.netease.idate.circle.create.topic;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final TopicSelectFragment fragment;

    RetryClickListener(TopicSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.presenter.loadData();
    }

}
