/*
 * Click handler that hides the given RelativeLayout. Its onClick reads only that layout, not the
 * canvas view it holds.
 */
package com.netease.engagement.view.pia;

import android.view.View;
import android.widget.RelativeLayout;

class HideLayoutClickListener implements View.OnClickListener {
    final PiaCanvasView piaCanvasView;
    final RelativeLayout layout;

    HideLayoutClickListener(PiaCanvasView piaCanvasView, RelativeLayout relativeLayout) {
        this.piaCanvasView = piaCanvasView;
        this.layout = relativeLayout;
    }

    @Override
    public void onClick(View v) {
        // GONE, so the layout also stops taking up space.
        this.layout.setVisibility(View.GONE);
    }
}
