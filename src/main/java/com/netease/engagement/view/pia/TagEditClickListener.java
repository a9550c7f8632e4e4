/*
 * Confirms the stored PiaInfo on the canvas. currentTagView is read at click time, not when the
 * listener is created.
 */
package com.netease.engagement.view.pia;

import android.view.View;

import com.netease.service.protocol.meta.PiaInfo;

class TagEditClickListener implements View.OnClickListener {
    final PiaCanvasView piaCanvasView;
    final PiaInfo piaInfo;

    TagEditClickListener(PiaCanvasView piaCanvasView, PiaInfo piaInfo) {
        this.piaCanvasView = piaCanvasView;
        this.piaInfo = piaInfo;
    }

    @Override
    public void onClick(View v) {
        this.piaCanvasView.onStickerPiaConfirmed(this.piaCanvasView.currentTagView, this.piaInfo);
    }
}
