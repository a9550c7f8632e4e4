/*
 * Clears the activity's pickerDialog field when the dialog is dismissed, so later code finds no
 * dialog held.
 */
package com.netease.idate.chat.view;

import android.content.DialogInterface;

class SkillDialogDismissListener implements DialogInterface.OnDismissListener {

    final ActivitySkillInvite activity;
    
    SkillDialogDismissListener(ActivitySkillInvite activity) {
       this.activity = activity;
    }
    
    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.pickerDialog = null;
    }
}
