/*
 * On click, reports the bound PiaInfo as deleted, passing the canvas's current tag view rather
 * than the view that was clicked.
 */
package com.netease.engagement.view.pia;

import android.view.View;

import com.netease.service.protocol.meta.PiaInfo;

class PiaDeleteClickListener implements View.OnClickListener {
    PiaDeleteClickListener(final PiaCanvasView parent, final PiaInfo info) {
        this.panel = parent;
        this.info = info;
    }

    @Override
    public void onClick(final View v) {
        this.panel.onBubblePiaDeleted(this.panel.currentTagView, this.info);
    }

    final PiaCanvasView panel;
    final PiaInfo info;
}
