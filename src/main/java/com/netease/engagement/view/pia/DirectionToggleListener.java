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
        // Only 0 flips to 1, and any other value becomes 0. The shared PiaInfo is changed in
        // place, then pushed to the editing item.
        if (this.piaInfo.direction == 0) {
            this.piaInfo.direction = 1;
        } else {
            this.piaInfo.direction = 0;
        }
        this.piaCanvasView.currentTagView.setData(this.piaInfo);
    }
}
