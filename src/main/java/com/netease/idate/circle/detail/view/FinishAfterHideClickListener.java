package com.netease.idate.circle.detail.view;

import android.view.View;

class FinishAfterHideClickListener implements View.OnClickListener {

    final CircleDynamicListFragment fragment;

    FinishAfterHideClickListener(CircleDynamicListFragment monitor) {
        this.fragment = monitor;
    }

    public void onClick(View clickedView) {
        // Typed text is kept: onDestroy saves the draft once the activity closes.
        this.fragment.getActivity().finish();
    }
}
