/*
 * Turns upload replies into PictureInfoHolder values for the fragment's onUploadPictureEvent, the
 * same handler used for EventBus events. Errors carry a null picture, which that handler reads
 * only when the code is 0.
 */
package com.netease.idate.setting.view;

import android.support.v4.app.Fragment;

import com.netease.idate.model.PictureInfoHolder;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.PictureInfo;
import com.netease.service.protocol.meta.PictureInfo.PictureInfoWrapper;

class PictureUploadCallback extends LifecycleCallback<PictureInfoWrapper> {
    final PhotoListFragment fragment;

    PictureUploadCallback(PhotoListFragment fragment, Fragment owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    public void onData(int code, String text, PictureInfoWrapper pictureInfoWrapper) {
        fragment.onUploadPictureEvent(new PictureInfoHolder(code, text, pictureInfoWrapper));
    }

    @Override
    protected void onError(int code, String text) {
        fragment.onUploadPictureEvent(new PictureInfoHolder(code, text, (PictureInfo) null));
    }
}
