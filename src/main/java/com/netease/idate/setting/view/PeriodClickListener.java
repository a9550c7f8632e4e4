/*
 * Opens the no-disturb period picker when the period row is tapped. The fragment builds the dialog
 * the first time it is used.
 */
package com.netease.idate.setting.view;

import android.view.View;

class PeriodClickListener implements View.OnClickListener {

    private final PushSettingFragment fragment;

    PeriodClickListener(PushSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.showAgePicker();
    }
}
