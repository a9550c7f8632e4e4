/*
 * Resumes playback through the PlayerCenter singleton when a dialog is cancelled; the renderer
 * attaches it to its delete dialog, which pauses playback while it is shown.
 */
package com.netease.engagement.chat;

import android.content.DialogInterface;

import com.netease.idate.meida.PlayerCenter;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final DynamicItemRenderer owner;

    DialogCancelListener(DynamicItemRenderer owner){
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // 恢复对话框状态下禁止的播放
        PlayerCenter.getInstance().resume();
    }
}
