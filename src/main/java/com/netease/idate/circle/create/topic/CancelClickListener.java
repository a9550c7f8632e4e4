package com.netease.idate.circle.create.topic;

import android.view.View;

/**
 * Cancel on the first step: nothing has been entered yet, so the flow closes at once.
 */
class CancelClickListener implements View.OnClickListener {

    final TopicSelectFragment fragment;

    CancelClickListener(TopicSelectFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            fragment.getActivity().finish();
        }
    }
}
