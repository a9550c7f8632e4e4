/*
 * Receives the media unlocked after a successful share and starts the same delayed unlock sequence
 * as a paid unlock, with freeTimes 0. Errors are ignored.
 */
package com.netease.idate.profile.view;

import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.PictureInfo;

class PictureDetailCallback extends LifecycleCallback<PictureInfo> {

    final PrivatePhotoFragment owner;

    PictureDetailCallback(final PrivatePhotoFragment owner) {
        this.owner = owner;
    }

    @Override
    protected void onData(int responseCode, String message, PictureInfo data) {
        // A null body ends here without touching any view.
        if (data == null) return;
        owner.playUnlockDelayed(data.picUrl, data.videoUrl, 0);

    }

    @Override
    protected void onError(int resultCode, String resultMessage) {
    }
}
