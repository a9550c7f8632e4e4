/*
 * Click handler that opens the level table from the fragment's context, then closes timelyDialog
 * if it is showing; unlike DismissRetryListener, it does not advance the popup queue.
 */
package com.netease.engagement.dialog;

import android.view.View;

import com.netease.idate.profile.view.ActivityLevelTable;

class LevelTableDismissListener implements android.view.View.OnClickListener {
    final ChatDialogController outer;

    LevelTableDismissListener(ChatDialogController chatDialogController) {
        outer = chatDialogController;
    }

    public void onClick(View view) {
        ActivityLevelTable.start(outer.chatFragment.getContext());
        if (outer.timelyDialog != null && outer.timelyDialog.isShowing()) {
            outer.timelyDialog.dismiss();
        }
    }
}
