/*
 * Tapping the empty view after a failed load shows the loading message and requests the week task
 * list again.
 */
package com.netease.idate.setting.view;

import android.view.View;

class TaskRetryClickListener implements View.OnClickListener {
    private final WeekTaskFragment fragment;

    TaskRetryClickListener(WeekTaskFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onFirstVisible();
    }
}
