/*
 * Handles the server reply to a pocket claim sent by CatchPocketListener, reaching the
 * PocketDialog through that listener's owner. On data from an activity context, it removes the
 * loading indicator; when the reply code is 0, it also opens the pocket's list screen and closes
 * the dialog. On error, it either shows the message as a toast, or records the message and a
 * status on the pocket state and redraws the dialog.
 */
package com.netease.engagement.dialog;

import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.chat.view.ActivityGainPocketList;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.GainPocket;

class GainPocketCallback extends LifecycleCallback<GainPocket> {

    final CatchPocketListener owner;

    GainPocketCallback(CatchPocketListener listener) {
        this.owner = listener;
    }

    @Override
    protected void onData(int code, String message, GainPocket gainPocket) {
        if (owner.owner.context instanceof ActivityEngagementBase && gainPocket != null) {
            ActivityEngagementBase activity = (ActivityEngagementBase) owner.owner.context;
            activity.dismissLoadingDialog();
            if (gainPocket.getCode() == 0) {
                ActivityGainPocketList.start(owner.owner.context, owner.owner.pocket.getId());
                owner.owner.dialog.dismiss();
            }
        }
    }

    @Override
    protected void onError(int ecode, String msg) {
        if (owner.owner.context instanceof ActivityEngagementBase) {
            ActivityEngagementBase activity = (ActivityEngagementBase) owner.owner.context;
            activity.dismissLoadingDialog();
            owner.owner.pocketState.setStatusTips(msg);
            // Codes 2103 and 2108 only show a toast. Any other code stores the message as the
            // tips, maps 2107 to status 2, 2111 to 1 and 2109 to 3 (keeping the status for any
            // other code), and then rebinds the dialog.
            if (ecode == 2103 || ecode == 2108) {
                DensityUtils.showToast(owner.owner.context, msg);
            } else {
                if (ecode == 2107) {
                    owner.owner.pocketState.setStatus(2);
                } else if (ecode == 2111) {
                    owner.owner.pocketState.setStatus(1);
                } else if (ecode == 2108) {
                    owner.owner.pocketState.setStatus(2);
                } else if (ecode == 2109) {
                    owner.owner.pocketState.setStatus(3);
                }
                owner.owner.bindPocket(owner.owner.pocketState, owner.owner.pocket);
            }
        }
    }

    @Override
    protected boolean isAlive() {
        // Reports the dialog's showing flag, which PocketDismissListener clears when the dialog is
        // dismissed.
        return owner.owner.showing;
    }
}
