/*
 * Click listener that accepts clicks and does nothing with them.
 */
package com.netease.engagement.view.pia;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    NoOpClickListener(PiaCanvasView arg) {
        this.panel = arg;
    }

    @Override
    public void onClick(View v) {
    }

    final PiaCanvasView panel;
}
