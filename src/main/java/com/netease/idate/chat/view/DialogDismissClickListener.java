/*
 * Click listener that dismisses the AlertDialog passed to its constructor whenever the view it is
 * set on is clicked.
 */
package com.netease.idate.chat.view;

import android.app.AlertDialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    
    final AlertDialog dialog;
    final ActivitySkillInvite activity;
    
    DialogDismissClickListener( ActivitySkillInvite activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }
    
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
