package com.netease.idate.circle.detail.view;

import android.view.View;

class FinishAfterHideClickListener implements View.OnClickListener {

    final CircleDynamicListFragment fragment;

    FinishAfterHideClickListener(CircleDynamicListFragment monitor) {
        this.fragment = monitor;
    }

    public void onClick(View clickedView) {
        // The draft is saved before the activity closes, so typed text is kept.
        this.fragment.presenter.saveDraft();
        this.fragment.getActivity().finish();
    }
}
