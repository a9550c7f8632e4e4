/*
 * Click handler keyed on the view's Integer tag. Tag 0 opens the level table, tag 1 closes
 * commonDialog if it is showing and refreshes the session mode, and any other tag does nothing.
 * Unlike FallthroughTagClickListener, tag 0 here does not also dismiss and refresh.
 */
package com.netease.engagement.dialog;

import android.view.View;

import com.netease.idate.profile.view.ActivityLevelTable;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.UserInfo;

class LevelTagClickListener implements android.view.View.OnClickListener {
    final ChatDialogController outer;

    LevelTagClickListener(ChatDialogController chatDialogController) {
        outer = chatDialogController;
    }

    public void onClick(View view) {
        // Unboxing throws if the view has no tag.
        switch ((Integer) view.getTag()) {
            default:
                break;

            case 0:
                UserInfo userinfo = new UserInfo();
                userinfo.uid = AccountManager.getInstance().getUserIdLong();
                ActivityLevelTable.start(outer.chatFragment.getActivity());
                break;

            case 1:
                if (outer.commonDialog != null && outer.commonDialog.isShowing()) {
                    outer.commonDialog.dismiss();
                }
                outer.chatFragment.refreshSessionMode();
                break;
        }
    }
}
