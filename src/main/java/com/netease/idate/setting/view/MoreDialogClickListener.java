/*
 * Handles a pick in the More list dialog; the picked row index comes from the view's tag.
 */
package com.netease.idate.setting.view;

import android.view.View;

class MoreDialogClickListener implements View.OnClickListener {

    final YuanfenFragment owner;

    MoreDialogClickListener(YuanfenFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View view) {
        int where = (Integer) view.getTag();
        // Only row 0 acts, turning the setting off through saveOpenState(false). Every pick then
        // dismisses the dialog and clears the field, so showMoreDialog builds a new one.
        switch (where) {
        case 0:
            owner.saveOpenState(false);
            break;
        default:
            break;
        }
        if (owner.moreDialog != null) {
            if (owner.moreDialog.isShowing()) {
                owner.moreDialog.dismiss();
            }
            owner.moreDialog = null;
        }
    }

}
