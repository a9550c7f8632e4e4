/*
 * Runnable that renders the canvas view's next tag batch each time it runs.
 */
package com.netease.engagement.view.pia;

// Runnables
class ViewRefreshRunnable implements Runnable {
    final PiaCanvasView piaCanvasView;

    ViewRefreshRunnable(PiaCanvasView piaCanvasView) {
        this.piaCanvasView = piaCanvasView;
    }

    @Override
    public void run() {
        this.piaCanvasView.renderTagsBatch();
    }
}
