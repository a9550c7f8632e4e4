/*
 * Opens ActivityAwardPublish from the main award list's right action bar button, using the
 * fragment's host activity.
 */
package com.netease.idate.award.view;

import android.view.View;

class AwardListPublishClickListener implements View.OnClickListener {

    final AwardListFragment fragment;

    AwardListPublishClickListener(AwardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // 跳转到发布奖励页面
        ActivityAwardPublish.start(fragment.getActivity());
    }
}
