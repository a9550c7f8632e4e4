/*
 * Moves a tag to the other side. It removes the tag's view from both layers and both lists, flips
 * its direction, zeroes its margins and adds it back as a new sticker view.
 */
package com.netease.engagement.view.pia;

import android.view.View;

import com.netease.service.protocol.meta.PiaInfo;

class PiaRemoveCallback implements OnTagClickListener {
    PiaRemoveCallback(PiaCanvasView parent) {
        this.panel = parent;
    }

    @Override
    public void onTagClick(View tagView, PiaInfo arg) {
        // Removing from both layers is harmless when the view belongs to only one of them.
        this.panel.tagLayer.removeView(tagView);
        this.panel.canvasLayout.removeView(tagView);
        this.panel.tagViews.remove(tagView);
        this.panel.piaInfos.remove(arg);
        // Any direction other than Left becomes Left.
        if(arg.direction == PiaInfo.Left) {
            arg.direction = PiaInfo.Right;
        }
        else {
            arg.direction = PiaInfo.Left;
        }

        // Zeroes the old margins so the re-added view is laid out without them.
        arg.rightMargin = 0;
        arg.topMargin = 0;
        arg.bottomMargin = 0;
        PiaCanvasView.accessAddStickerView(this.panel, arg, false);
    }

    final PiaCanvasView panel;
}
