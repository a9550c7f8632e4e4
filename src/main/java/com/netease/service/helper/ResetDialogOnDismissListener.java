/*
 * Resets SkillCardDialog's showing flag to false whenever the attached dialog is dismissed,
 * however it closes.
 */
package com.netease.service.helper;

import android.content.DialogInterface;

final class ResetDialogOnDismissListener implements DialogInterface.OnDismissListener {

    @Override
    public void onDismiss(DialogInterface dialog) {
        SkillCardDialog.setSkillCardShowing(false);
    }
}
