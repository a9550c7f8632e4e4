package com.netease.engagement.chat;

import android.content.DialogInterface;
import android.view.View;

import com.netease.idate.api.IdateApi;
import com.netease.idate.meida.PlayerCenter;

class DeleteConfirmClickListener implements View.OnClickListener {
    final DynamicItemRenderer holder;
    final long uid;
    final long dynamicId;

    DeleteConfirmClickListener(DynamicItemRenderer holder, long uid, long dynamicId) {
        this.holder = holder;
        this.uid = uid;
        this.dynamicId = dynamicId;
    }

    @Override
    public void onClick(View view) {
        // The tag must be an Integer or this cast throws. A tag of BUTTON_POSITIVE sends the
        // request, and any other value cancels and resumes playback.
        int tagNum = (Integer) view.getTag();
        switch (tagNum) {
            case DialogInterface.BUTTON_POSITIVE:
                IdateApi.getInstance().removeCircleDynamic(uid, dynamicId, new DynamicRemoveCallback(this));
                break;
            default:
                PlayerCenter.getInstance().resume();
                break;
        }
        // Either way, the dialog is dismissed if still showing and its reference dropped.
        if (holder.removeDialog.isShowing()) {
            holder.removeDialog.dismiss();
            holder.removeDialog = null;
        }
    }
}
