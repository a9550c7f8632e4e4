/*
 * Button tap handler that hands the group captured at bind time to the holder's notifySelected.
 */
package com.netease.engagement.chat;

import android.view.View;

import com.netease.share.sticker.model.FaceGroupShortInfo;

class StickerSelectListener implements View.OnClickListener {
    final FaceGroupShortInfo info;
    final StickerSelectHolder holder;

    StickerSelectListener(StickerSelectHolder holder, FaceGroupShortInfo info) {
        this.holder = holder;
        this.info = info;
    }

    @Override
    public void onClick(View v) {
        holder.notifySelected(info);
    }
}
