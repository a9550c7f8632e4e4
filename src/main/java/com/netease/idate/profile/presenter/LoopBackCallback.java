/*
 * Passes protocol results to UserProfilePresenter's view. Loop-back and integer results each end
 * the progress state first, and the integer status becomes the relation. Bitmap results run the
 * base handler and then show the avatar. Results are dropped when the view is null.
 */
package com.netease.idate.profile.presenter;

import android.graphics.Bitmap;

import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.LoopBack;

class LoopBackCallback extends ResultCallback {
    final UserProfilePresenter owner;

    LoopBackCallback(UserProfilePresenter owner) {
        this.owner = owner;
    }

    @Override
    public void onLoopBackResult(int code, LoopBack loopBack) {
        if (owner.view != null) {
            owner.view.onFinish();
            owner.view.onLoopBackResult(code, loopBack);
        }
    }

    @Override
    public void onIntResult(int code, int status) {
        if (owner.view != null) {
            owner.view.onFinish();
            owner.view.setRelation(status);
        }
    }

    @Override
    public void onBitmapResult(int code, Bitmap bitmap) {
        super.onBitmapResult(code, bitmap);
        if (owner.view != null) {
            owner.view.showAvatar(bitmap);
        }
    }

}
