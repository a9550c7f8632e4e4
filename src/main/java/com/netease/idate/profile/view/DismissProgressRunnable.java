/*
 * Closes and clears the thanks dialog, runs the fragment's level-up check, then resumes the shared
 * player.
 */
package com.netease.idate.profile.view;

import com.netease.idate.meida.PlayerCenter;

class DismissProgressRunnable implements Runnable {

    final PersonalDataFragment work;

    DismissProgressRunnable(PersonalDataFragment work) {
        this.work = work;
    }

    @Override
    public void run() {
        if (work.thanksDialog != null) {
            work.thanksDialog.dismiss();
        }
        // Cleared even when it was already null, so later checks of thanksDialog see no open
        // dialog.
        work.thanksDialog = null;
        work.checkLevelUp();

        PlayerCenter.getInstance().resume();
    }

}
