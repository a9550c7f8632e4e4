/*
 * Binds a sticker group row whose button routes, through StickerSelectListener, to notifySelected,
 * which passes the group to the remove listener.
 */
package com.netease.engagement.chat;

import android.view.View;

import com.netease.idate.loadimage.ImageLoader;
import com.netease.idate.sticker.listener.FaceGroupRemoveListener;
import com.netease.share.sticker.model.FaceGroupShortInfo;

public class StickerSelectHolder extends StickerItemHolder {

    private FaceGroupRemoveListener listener;

    public StickerSelectHolder(View view, int position, FaceGroupRemoveListener listener) {
        super(view, position);
        // Assigned only after the super constructor has already run initViews.
        this.listener = listener;
    }

    @Override
    protected void initViews() {
        super.initViews();
    }

    @Override
    public void bind(FaceGroupShortInfo item) {
        super.bind(item);
        ImageLoader.load(headImage, thumbnailUrl(item.logoUrl));
        bindClick(item);
    }

    private void bindClick(FaceGroupShortInfo item) {
        downloadButton.setOnClickListener(new StickerSelectListener(this, item));
    }

    /**
     * Reports the group through onRemoved; with no listener the tap has no effect.
     */
    final void notifySelected(FaceGroupShortInfo item) {
        if (listener != null) {
            listener.onRemoved(item);
        }
    }
}
