package com.netease.android.activity;

import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.LoopBack;

/**
 * Closes the camcorder once the video it recorded has been converted (loopback type 15).
 */
class CamcorderProtocolCallback extends ResultCallback {
    final CamcorderActivity activity;

    CamcorderProtocolCallback(CamcorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoopBackResult(int resultCode, LoopBack loopBack) {
        if (loopBack != null && loopBack.getType() == 15) {
            activity.finish();
        }
    }
}
