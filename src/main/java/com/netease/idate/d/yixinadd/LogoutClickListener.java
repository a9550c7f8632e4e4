/*
 * Logs the user out on click. It sends a LoopBack of type 1 through ProtocolManager, exits the
 * app, finishes the hosting Activity and closes the floating window if one exists.
 */
package com.netease.idate.d.yixinadd;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.netease.idate.common.EngagementApp;
import com.netease.idate.music.floatwindow.FloatWindowManager;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;

class LogoutClickListener implements View.OnClickListener {
    private final FateDialogController dialog;
    private final Context context;

    LogoutClickListener(FateDialogController dialog, Context context) {
        this.dialog = dialog;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        LoopBack loopBack = new LoopBack();
        loopBack.setType(1);
        ProtocolManager.getInstance().sendLoopBack(loopBack);

        EngagementApp.getInstance().exit();
        // The context may be a non-Activity Context; only an Activity can be finished here.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
        // getInstance is called only when an instance already exists.
        if (FloatWindowManager.isInstantiated()) {
            FloatWindowManager.getInstance().dismiss();
        }
    }
}
