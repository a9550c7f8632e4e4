/*
 * Receives the server reply to a delete sent by ConfirmDeleteClickListener and reaches
 * ActivityVideoPlay through that listener's player field. Both outcomes close the loading dialog;
 * only success sets the result and finishes.
 */
package com.netease.idate.album.video.view;

import android.app.Activity;

import com.netease.idate.net.request.LifecycleCallback;

class DeleteCallback extends LifecycleCallback<Object> {
    final ConfirmDeleteClickListener parent;

    DeleteCallback(ConfirmDeleteClickListener clickListener, Activity activity) {
        super(activity);
        parent = clickListener;
    }

    @Override
    protected void onData(int code, String msg, Object result) {
        parent.player.dismissLoadingDialog();
        // RESULT_OK tells the caller of startForResult that the video was
        // removed.
        parent.player.setResult(Activity.RESULT_OK);
        parent.player.finish();
    }

    @Override
    protected void onError(int code, String msg) {
        // On error the player stays open with no result set, so the caller gets RESULT_CANCELED if
        // the user then leaves.
        parent.player.dismissLoadingDialog();
    }
}
