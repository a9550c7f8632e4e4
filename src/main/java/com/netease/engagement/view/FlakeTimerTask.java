package com.netease.engagement.view;

import java.util.TimerTask;

/**
 * Redraws the snow on every tick, and ends it when the longest flake has fallen.
 */
class FlakeTimerTask extends TimerTask {
    final SnowView view;

    FlakeTimerTask(SnowView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (System.currentTimeMillis() - view.startTime > SnowView.maxDuration) {
            cancel();
            view.snowing = false;
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(SnowView.GONE);
                }
            });
        }
        view.postInvalidate();
    }
}
