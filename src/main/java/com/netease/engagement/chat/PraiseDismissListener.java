/*
 * Dismiss listener for the praise error alert. Closing the alert resumes the shared PlayerCenter
 * playback that PraisePostCallback paused when it showed the alert.
 */
package com.netease.engagement.chat;

import android.content.DialogInterface;

import com.netease.idate.meida.PlayerCenter;

class PraiseDismissListener implements DialogInterface.OnDismissListener {
    final PraisePostCallback holder;

    PraiseDismissListener(PraisePostCallback holder) {
        this.holder = holder;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        PlayerCenter.getInstance().resume();
    }
}
