/*
 * Completes a praise request for the picture captured at tap time. On success it updates that
 * picture's praise flag and count, sends it out as a loop-back and redraws the buttons. On failure
 * it still marks the picture praised.
 */
package com.netease.idate.profile.view;

import android.support.v4.app.Fragment;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.animation.ViewAnimator;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.AppraisePicInfo;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.PictureInfo;

class PraiseCallback extends LifecycleCallback<AppraisePicInfo> {

    final ActionClickListener actionListener;
    final PictureInfo picture;

    PraiseCallback(ActionClickListener actionListener, Fragment host, PictureInfo picture) {
        super(host);
        this.actionListener = actionListener;
        this.picture = picture;
    }

    @Override
    protected void onData(int code, String message, AppraisePicInfo data) {
        if (data == null) return;
        // Ties the response to the picture that was praised.
        data.setPicInfo(picture);
        ToastUtil.showToast(actionListener.owner.getActivity(), data.getTips());

        new ViewAnimator().setView(actionListener.owner.praiseAnim);
        // Updates the captured object rather than whatever picture is current now, so the count
        // lands on the right picture even if the user paged away meanwhile.
        picture.praised = true;
        picture.praiseCount++;
        LoopBack lb = new LoopBack();
        lb.setType(8);
        lb.setData(picture);
        // Hands the updated picture to ProtocolManager as a loop-back of type 8.
        ProtocolManager.getInstance().sendLoopBack(lb);
        actionListener.owner.showPicture(actionListener.owner.position);
    }

    @Override
    protected void onError(int code, String message) {
        // Set for every error code, so the next showPicture draws the button pressed and disabled.
        // Only code 1106 redraws at once.
        picture.praised = true;
        if (code == 1106) {
            actionListener.owner.showPicture(actionListener.owner.position);
        }
        ToastUtil.showToast(actionListener.owner.getActivity(), message);
    }
}
