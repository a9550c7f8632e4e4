/*
 * Click handler keyed on the view's Integer tag. Only tag 0 acts, closing commonDialog when it is
 * showing and refreshing the session mode. Tag 1 does nothing here, unlike in
 * LevelTagClickListener.
 */
package com.netease.engagement.dialog;

import android.view.View;

class TagDismissRefreshListener implements android.view.View.OnClickListener {
    final ChatDialogController outer;

    TagDismissRefreshListener(ChatDialogController chatDialogController) {
        outer = chatDialogController;
    }

    public void onClick(View view) {
        // Unboxing throws if the view has no tag.
        switch ((Integer) view.getTag()) {
            default:
                break;

            case 0:
                if (outer.commonDialog != null && outer.commonDialog.isShowing()) {
                    outer.commonDialog.dismiss();
                }
                outer.chatFragment.refreshSessionMode();
                break;
        }
    }
}
