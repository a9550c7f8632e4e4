/*
 * Repeating timer for RecordingViewDoubleClick that stores the elapsed time since its startTime in
 * duration, reports it to the event listener and sets an arc start of -90 with a sweep that grows
 * with time, reposting itself every 50 ms. Once 60 seconds have passed it removes pending updates
 * and reports onComplete instead.
 */
package com.netease.engagement.widget;

class ProgressUpdateRunnable implements Runnable {
    final RecordingViewDoubleClick doubleClickView;

    ProgressUpdateRunnable(RecordingViewDoubleClick view) {
        doubleClickView = view;
    }

    @Override
    public void run() {
        doubleClickView.duration = System.currentTimeMillis()
            - doubleClickView.startTime;
        if (doubleClickView.duration >= 60000L) {
            doubleClickView.removeCallbacks(doubleClickView.progressUpdater);
            if (doubleClickView.eventListener != null) {
                doubleClickView.eventListener.onComplete();
            }
        } else {
            if (doubleClickView.eventListener != null) {
                doubleClickView.eventListener
                    .onProgress(doubleClickView.duration);
            }
            // For example, 15000 ms elapsed gives 15000 / 60000 * 360 = a sweep of 90 degrees.
            int sweep = (int) (doubleClickView.duration * 1.0
                / 60000.0 * 360);
            doubleClickView.arcStart = -90;
            doubleClickView.arcSweep = sweep;
            doubleClickView.invalidate();
            doubleClickView.postDelayed(doubleClickView.progressUpdater, 50);
        }
    }

}
