/*
 * Reloads the entrance's web view when a loop-back event of type 14 arrives. A null event is
 * ignored, and so is any other type.
 */
package com.netease.idate.webview;

import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.LoopBack;

class LoopBackReloadListener extends ResultCallback {

    final ActivityCommonWebEntrance entrance;

    LoopBackReloadListener(ActivityCommonWebEntrance entrance){
        this.entrance = entrance;
    }

    @Override
    public void onLoopBackResult(int resultCode, LoopBack loopBack)
    {
        if(loopBack == null) {
            return;
        }

        switch (loopBack.getType()) {
            // Only this type causes a reload.
            case 14:
                {
                    entrance.webView.reload();
                }
                break;
        }
    }
}
