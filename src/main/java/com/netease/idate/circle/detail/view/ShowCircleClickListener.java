/*
 * Click handler that publishes a dynamic, but only while the presenter still has a view and circle
 * info. Unlike MediaStopClickListener, it does not pause playback.
 */
package com.netease.idate.circle.detail.view;

import android.view.View;

class ShowCircleClickListener implements View.OnClickListener {

    final CircleDynamicListFragment fragment;

    ShowCircleClickListener(CircleDynamicListFragment monitor) {
        this.fragment = monitor;
    }

    public void onClick(View clickedView) {
        if (this.fragment.presenter.view != null && this.fragment.presenter.listInfo.getCircleInfo() != null) {
            this.fragment.publishDynamic();
        }
    }
}
