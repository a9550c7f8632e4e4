/*
 * On click, passes the canvas's current tag view and the bound PiaInfo to onNewPiaAdded; the
 * clicked view itself is not passed.
 */
package com.netease.engagement.view.pia;

import android.view.View;

import com.netease.service.protocol.meta.PiaInfo;

class PiaEditClickListener implements View.OnClickListener {
    PiaEditClickListener(final PiaCanvasView parent, final PiaInfo info) {
        this.panel = parent;
        this.info = info;
    }

    @Override
    public void onClick(final View v) {
        this.panel.onNewPiaAdded(this.panel.currentTagView, this.info);
    }

    final PiaCanvasView panel;
    final PiaInfo info;
}
