/*
 * Click handler for the buttons in the publish activity's menu dialog. The Integer tag picks the
 * action, and the dialog is dismissed whichever button was tapped.
 */
package com.netease.idate.award.view;

import android.view.View;

class PublishDialogClickListener implements View.OnClickListener {
    final ActivityAwardPublish owner;

    PublishDialogClickListener(ActivityAwardPublish activityAwardPublish) {
        owner = activityAwardPublish;
    }

    @Override
    public void onClick(View view) {
        switch (((Integer) view.getTag()).intValue()) {
            default:
                break;
            case 0 :
                // Tag 0 clears the submitting flag so a later submit is allowed again. Other tags
                // only close the dialog.
                owner.submitting = false;
                break;
        }
        owner.musicMenuDialog.dismiss();
    }
}
