/*
 * Click handler that closes and forgets authorDialog, starts ActivityIdentityAuth with 0, then
 * finishes the chat activity; the start comes first, while the fragment still has its activity.
 */
package com.netease.engagement.dialog;

import android.view.View;

import com.netease.idate.setting.view.ActivityIdentityAuth;

class IdentityAuthClickListener implements android.view.View.OnClickListener {
    final ChatDialogController outer;

    IdentityAuthClickListener(ChatDialogController chatDialogController) {
        outer = chatDialogController;
    }

    public void onClick(View view) {
        outer.authorDialog.dismiss();
        outer.authorDialog = null;
        ActivityIdentityAuth.start(outer.chatFragment.getActivity(), 0);
        outer.chatFragment.getActivity().finish();
    }
}
