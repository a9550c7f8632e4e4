/*
 * Hides the cancel-record view, reloads the info from the server, and sets pendingVoiceMode so
 * that applyInfo reopens the voice tab.
 */
package com.netease.idate.setting.view;

import android.view.View;

class CancelRecordClickListener implements View.OnClickListener {

    final YuanfenFragment owner;

    CancelRecordClickListener(YuanfenFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.cancelRecordView.setVisibility(View.INVISIBLE);
        owner.requestYuanfenInfo();
        owner.pendingVoiceMode = true;
    }

}
