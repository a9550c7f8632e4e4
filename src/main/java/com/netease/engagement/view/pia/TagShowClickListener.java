/*
 * Passes the stored PiaInfo and the current tag view, read at click time, to onStickerPiaDeleted.
 */
package com.netease.engagement.view.pia;

import android.view.View;

import com.netease.service.protocol.meta.PiaInfo;

class TagShowClickListener implements View.OnClickListener {
    final PiaCanvasView piaCanvasView;
    final PiaInfo piaInfo;

    TagShowClickListener(PiaCanvasView piaCanvasView, PiaInfo piaInfo) {
        this.piaCanvasView = piaCanvasView;
        this.piaInfo = piaInfo;
    }

    @Override
    public void onClick(View v) {
        this.piaCanvasView.onStickerPiaDeleted(this.piaCanvasView.currentTagView, this.piaInfo);
    }
}
