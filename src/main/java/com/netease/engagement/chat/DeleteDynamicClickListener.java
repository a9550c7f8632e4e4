package com.netease.engagement.chat;

import android.content.DialogInterface;
import android.view.View;

import com.netease.idate.api.IdateApi;
import com.netease.idate.meida.PlayerCenter;

class DeleteDynamicClickListener implements View.OnClickListener {
    final DynamicItemRenderer holder;
    final long dynamicId;

    DeleteDynamicClickListener(DynamicItemRenderer holder, long dynamicId) {
        this.holder = holder;
        this.dynamicId = dynamicId;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer. A tag of BUTTON_POSITIVE sends the request for dynamicId, and
        // any other value resumes playback. The dialog is dismissed and released either way.
        int tagNum = (Integer) view.getTag();
        switch (tagNum) {
            case DialogInterface.BUTTON_POSITIVE:
                IdateApi.getInstance().deleteDynamic(dynamicId, new DynamicDeleteCallback(this));
                break;
            default:
                PlayerCenter.getInstance().resume();
                break;
        }
        if (holder.deleteDialog.isShowing()) {
            holder.deleteDialog.dismiss();
            holder.deleteDialog = null;
        }
    }
}
