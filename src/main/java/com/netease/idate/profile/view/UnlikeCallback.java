/*
 * Mirrors PraiseCallback for the unlike button. Success marks the captured picture unliked, bumps
 * stepCount, sends it as a loop-back of type 9 and redraws. An error also marks it unliked.
 */
package com.netease.idate.profile.view;

import android.support.v4.app.Fragment;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.AppraisePicInfo;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.PictureInfo;

class UnlikeCallback extends LifecycleCallback<AppraisePicInfo> {

    final ActionClickListener actionListener;
    final PictureInfo picture;

    UnlikeCallback(ActionClickListener actionListener, Fragment host, PictureInfo picture) {
        super(host);
        this.actionListener = actionListener;
        this.picture = picture;
    }

    @Override
    protected void onData(int code, String message, AppraisePicInfo data) {
        ToastUtil.showToast(actionListener.owner.getActivity(), data.getTips());
        picture.unliked = true;
        // The redraw below reads the fragment's current position, so the new count appears only if
        // this picture is still on screen.
        picture.stepCount++;
        LoopBack lb = new LoopBack();
        lb.setType(9);
        lb.setData(picture);
        ProtocolManager.getInstance().sendLoopBack(lb);
        actionListener.owner.showPicture(actionListener.owner.position);
    }

    @Override
    protected void onError(int code, String message) {
        // Marked unliked for any error. Only code 1109 redraws immediately; other codes show on
        // the next showPicture call.
        picture.unliked = true;
        if (code == 1109) {
            actionListener.owner.showPicture(actionListener.owner.position);
        }
        ToastUtil.showToast(actionListener.owner.getActivity(), message);
    }
}
