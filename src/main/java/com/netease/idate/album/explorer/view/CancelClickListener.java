/*
 * Sends taps on FileExplorerActivity's cancel button to the activity's goBack method.
 */
package com.netease.idate.album.explorer.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final FileExplorerActivity activity;

    CancelClickListener(FileExplorerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.goBack();
    }
}
