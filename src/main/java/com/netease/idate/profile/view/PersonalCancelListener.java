/*
 * When a dialog on the personal page is cancelled, logs it and resumes the shared PlayerCenter
 * playback. Cancel comes from back or outside touches, not from a plain dismiss.
 */
package com.netease.idate.profile.view;

import android.content.DialogInterface;

import com.netease.common.log.FileLog;
import com.netease.idate.meida.PlayerCenter;

class PersonalCancelListener implements DialogInterface.OnCancelListener {
    final PersonalDataFragment owner;

    PersonalCancelListener(PersonalDataFragment personalDataFragment) {
        this.owner = personalDataFragment;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        FileLog.logVerbose("cancle", "oncancel on person");
        PlayerCenter.getInstance().resume();
    }
}
