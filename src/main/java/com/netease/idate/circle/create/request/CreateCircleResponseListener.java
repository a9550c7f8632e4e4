/*
 * Protocol listener that submits its upload request again when a loopback of type 32 arrives, then
 * unregisters itself.
 */
package com.netease.idate.circle.create.request;

import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.LoopBack;

class CreateCircleResponseListener extends ResultCallback {

    final CreateCircleRequest owner;

    CreateCircleResponseListener(CreateCircleRequest owner) {
        this.owner = owner;
    }

    @Override
    public void onLoopBackResult(int i, LoopBack loopBack) {
        super.onLoopBackResult(i, loopBack);

        // A null loopback, or one of any other type, leaves the listener registered and waiting.
        if (loopBack != null && loopBack.getType() == 32) {
            ProtocolManager.getInstance().executeRequest(owner);
            // Removal right after resubmitting means each registration fires at most once.
            ProtocolManager.getInstance().removeCallback(this);
        }
    }
}
