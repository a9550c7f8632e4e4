/*
 * Receives the patch list requested by handleConfigUpdate and posts it, wrapped in a
 * PatchInfoHolder, on the default EventBus for its subscribers. Errors post nothing.
 */
package com.netease.idate.common;

import com.netease.idate.net.request.CheckedCallback;
import com.netease.idate.model.PatchInfoHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.protocol.meta.PatchInfoList;

class PatchInfoCallback extends CheckedCallback<PatchInfoList> {
    final ActivityEngagementBase owner;

    PatchInfoCallback(ActivityEngagementBase owner) {
        this.owner = owner;
    }

    @Override
    protected void onValidData(int callId, String method, PatchInfoList data) {
        onPatchInfoResult(callId, method, data);
    }

    /**
     * The parameters receive the call id and method passed on from onValidData.
     */
    protected void onPatchInfoResult(int code, String msg, PatchInfoList patchInfoList) {
        EventBus.getDefault().post(new PatchInfoHolder(patchInfoList));
    }

    @Override
    protected void onError(int callId, String method) {
    }
}
