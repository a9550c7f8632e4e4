/*
 * Receives the result of each picture upload for PictureUploadPresenter. It advances the owner's
 * counters, lets the owner continue or end the sequence, then posts a PictureInfoHolder with the
 * code, message and data to the default EventBus.
 */
package com.netease.idate.album.explorer.presenter;

import com.netease.idate.model.PictureInfoHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.PictureInfo;
import com.netease.service.protocol.meta.PictureInfo.PictureInfoWrapper;

class UploadCallback extends LifecycleCallback<PictureInfoWrapper> {
    final PictureUploadPresenter owner;

    UploadCallback(PictureUploadPresenter owner) {
        this.owner = owner;
    }

    @Override
    protected void onData(int code, String message, PictureInfoWrapper data) {
        // Counters must change before onUploadFinished, which compares index with total.
        owner.successCount++;
        owner.index++;
        owner.onUploadFinished(null);
        // The event is posted after the next upload has started or the explorer has finished.
        EventBus.getDefault().post(new PictureInfoHolder(code, message, data));
    }

    @Override
    protected void onError(int code, String message) {
        owner.index++;
        owner.onUploadFinished(message);
        // The cast selects the PictureInfoHolder constructor overload that takes a PictureInfo.
        EventBus.getDefault().post(new PictureInfoHolder(code, message, (PictureInfo) null));
    }
}
