/*
 * Retry button handler that asks the list fragment's presenter to reload, so a load can be tried
 * again.
 */
package com.netease.idate.circle.detail.view;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final CircleDynamicListFragment fragment;

    RetryClickListener(CircleDynamicListFragment monitor) {
        this.fragment = monitor;
    }

    public void onClick(View clickedView) {
        this.fragment.presenter.reload();
    }
}
