/*
 * Handles the buttons of the delete confirmation dialog in DynamicDetailFragment. The positive
 * button shows a cancelable loading state and calls the delete API with a DynamicDeleteCallback
 * that reads owner and dynamicId from this listener.
 */
package com.netease.idate.dynamic.view;

import android.content.DialogInterface;
import android.view.View;

import com.netease.idate.api.IdateApi;

class DynamicDeleteClickListener implements View.OnClickListener {
    final DynamicDetailFragment owner;
    final long dynamicId;

    DynamicDeleteClickListener(DynamicDetailFragment owner, long dynamicId) {
        this.owner = owner;
        this.dynamicId = dynamicId;
    }

    @Override
    public void onClick(View v) {
        // The tag must be an Integer. A null tag throws while unboxing. Only BUTTON_POSITIVE starts
        // the request.
        int resTag = (Integer) v.getTag();
        switch (resTag) {
            case DialogInterface.BUTTON_POSITIVE:
                owner.showCancelableLoading();
                //调用删除接口
                IdateApi.getInstance().deleteDynamic(dynamicId, new DynamicDeleteCallback(this));
                break;
        }
        // Runs for every button. owner.deleteDialog must be non-null here, and it is set to null
        // after dismissal.
        if (owner.deleteDialog.isShowing()) {
            owner.deleteDialog.dismiss();
            owner.deleteDialog = null;
        }
    }
}
