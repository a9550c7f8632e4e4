/*
 * Opens the circle summary screen from the dynamic list, but only while the presenter still has a
 * view and circle info.
 */
package com.netease.idate.circle.detail.view;

import android.view.View;

import com.netease.idate.meida.PlayerCenter;

class CircleSummaryClickListener implements View.OnClickListener {

    final CircleDynamicListFragment fragment;

    CircleSummaryClickListener(CircleDynamicListFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View clickedView) {
        // If either the presenter's view or the circle info is null, the click is ignored.
        if (this.fragment.presenter.view != null && this.fragment.presenter.listInfo.getCircleInfo() != null) {
            // Playback is paused before the summary screen opens.
            PlayerCenter.getInstance().pause();
            // 4138: request code for the summary screen result
            ActivityCircleSummary.start(this.fragment.getActivity(), this.fragment.presenter.listInfo.getCircleInfo().getId(), 4138);
        }
    }
}
