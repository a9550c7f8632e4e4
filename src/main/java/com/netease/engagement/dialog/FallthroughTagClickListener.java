/*
 * Click handler keyed on the view's Integer tag. Tag 0 opens the level table and then falls
 * through to the tag 1 work, closing commonDialog and refreshing the session mode. Any other tag
 * does nothing.
 */
package com.netease.engagement.dialog;

import android.view.View;

import com.netease.idate.profile.view.ActivityLevelTable;

class FallthroughTagClickListener implements android.view.View.OnClickListener {
    final ChatDialogController outer;

    FallthroughTagClickListener(ChatDialogController chatDialogController) {
        outer = chatDialogController;
    }

    public void onClick(View view) {
        // Unboxing expects a non-null Integer tag; a missing tag throws.
        switch (((Integer) view.getTag()).intValue()) {
            default:
                break;

            case 0:
                ActivityLevelTable.start(outer.chatFragment.getActivity());
                // falls through to dismiss and refresh

            case 1:
                if (outer.commonDialog != null && outer.commonDialog.isShowing()) {
                    outer.commonDialog.dismiss();
                }
                outer.chatFragment.refreshSessionMode();
                break;
        }
    }
}
