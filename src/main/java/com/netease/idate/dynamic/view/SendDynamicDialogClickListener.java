/*
 * Reads the clicked item's Integer tag; tag 0 hides the music section, and every click, whatever
 * its tag, dismisses the owner's menu dialog.
 */
package com.netease.idate.dynamic.view;

import android.view.View;

class SendDynamicDialogClickListener implements View.OnClickListener {
    final ActivitySendDynamic owner;

    SendDynamicDialogClickListener(ActivitySendDynamic activity) {
        owner = activity;
    }

    @Override
    public void onClick(View v) {
        switch (((Integer) v.getTag()).intValue()) {
            case 0:
                owner.setMusicVisible(false);
                break;
        }
        owner.menuDialog.dismiss();
    }
}
