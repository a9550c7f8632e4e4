package com.netease.engagement.view.pia;

import android.view.View;

import com.netease.service.protocol.meta.PiaInfo;

class DirectionToggleListener implements View.OnClickListener {
    final PiaCanvasView piaCanvasView;
    final PiaInfo piaInfo;

    DirectionToggleListener(PiaCanvasView piaCanvasView, PiaInfo piaInfo) {
        this.piaCanvasView = piaCanvasView;
        this.piaInfo = piaInfo;
    }

    @Override
    public void onClick(View v) {
        // Only Left flips to Right, and any other value becomes Left. The shared PiaInfo is changed in
        // place, then pushed to the editing item.
        if (this.piaInfo.direction == PiaInfo.Left) {
            this.piaInfo.direction = PiaInfo.Right;
        } else {
            this.piaInfo.direction = PiaInfo.Left;
        }
        this.piaCanvasView.currentTagView.setData(this.piaInfo);
    }
}
