/*
 * Removes a clicked tag from the canvas. An emotion tag's delete button is taken off canvasLayout
 * first. The view then leaves tagLayer and tagViews, and its PiaInfo is queued in pendingPias.
 */
package com.netease.engagement.view.pia;

import android.view.View;

class TagRemoveClickListener implements View.OnClickListener {
    final PiaCanvasView piaCanvasView;

    TagRemoveClickListener(PiaCanvasView piaCanvasView) {
        this.piaCanvasView = piaCanvasView;
    }

    @Override
    public void onClick(View v) {
        if (v instanceof EmotionTagView) {
            ((EmotionTagView) v).removeDeleteButton(this.piaCanvasView.canvasLayout);
        }
        this.piaCanvasView.tagLayer.removeView(v);
        this.piaCanvasView.tagViews.remove(v);
        if (v instanceof PiaItemView) {
            this.piaCanvasView.pendingPias.add(((PiaItemView) v).getData());
        }
    }
}
