/*
 * Re-record button handler; it shows the confirmation dialog whose buttons
 * RecordConfirmClickListener handles.
 */
package com.netease.idate.setting.view;

import android.view.View;

class RecordTipsClickListener implements View.OnClickListener {

    final YuanfenFragment owner;

    RecordTipsClickListener(YuanfenFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.showRecordTipDialog();
    }

}
