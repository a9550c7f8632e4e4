/*
 * Receives the patch list that HomeFragment requests when a config flags a hotfix update, and
 * posts it wrapped in a PatchInfoHolder to the default EventBus. Errors are ignored, and the
 * superclass is given the same fragment.
 */
package com.netease.idate.home.view;

import android.support.v4.app.Fragment;

import com.netease.idate.net.request.CheckedCallback;
import com.netease.idate.model.PatchInfoHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.protocol.meta.PatchInfoList;

class PatchInfoResponseHandler  extends CheckedCallback<PatchInfoList> {
    final HomeFragment homeFragment;

    PatchInfoResponseHandler(HomeFragment homeFragment, Fragment fragment) {
        super(fragment);
        this.homeFragment = homeFragment;
    }

    @Override
    protected void onValidData(int errorNo, String message, PatchInfoList content) {
        postPatchInfo(errorNo, message, content);
    }

    /**
     * Only the list is posted; errorNo and message are not forwarded.
     */
    protected void postPatchInfo(int errorNo, String message, PatchInfoList patchInfoList) {
        EventBus.getDefault().post(new PatchInfoHolder(patchInfoList));
    }

    @Override
    protected void onError(int errorNo, String message) {
    }
}
