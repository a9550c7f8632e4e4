/*
 * Handler that moves progress events onto its Looper's thread and passes them to a ProgressTarget,
 * a ProgressBar and a ProgressView. Callers on any thread post through updateProgress,
 * notifyComplete or hideProgress, and handleMessage applies the values there. Any of the three
 * receivers may be null and is then skipped.
 */
package com.netease.imageloader.progress;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.netease.imageloader.callback.ProgressTarget;
import com.netease.imageloader.callback.ProgressView;

public class ProgressHandler extends Handler {

    public static final int ON_FINISH = 7;
    /**
     * Private, so completion can only be requested through notifyComplete.
     */
    private static final int ON_COMPLETE = 8;
    public static final int ON_UPDATE = 9;

    /**
     * Package-private and nullable; handleMessage checks each receiver before use.
     */
    ProgressTarget listener;

    ProgressBar progressBar;
    ProgressView progressView;

    public ProgressHandler(ProgressTarget listener, ProgressBar progressBar,
                           ProgressView progressView) {
        this.listener = listener;
        this.progressBar = progressBar;
        this.progressView = progressView;
    }

    /**
     * Listener-only form: the bar and the view stay null, so only listener.update is driven.
     */
    public ProgressHandler(ProgressTarget listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case ON_UPDATE:
                if (listener != null) {
                    listener.update(msg.arg1);
                }

                if (progressBar != null) {
                    progressBar.setProgress(msg.arg1);
                }

                if (progressView != null) {
                    progressView.setProgress(msg.arg1);
                }

                break;
            // Sets every receiver to 100. Because there is no break, control then falls into
            // ON_FINISH, which drops queued updates and hides the views.
            case ON_COMPLETE:
                if (listener != null) {
                    listener.update(100);
                }

                if (progressBar != null) {
                    progressBar.setProgress(100);
                }
                if (progressView != null) {
                    progressView.setProgress(100);
                }
            case ON_FINISH:

                // Removes ON_UPDATE messages still in the queue, so an older percentage cannot
                // overwrite the final state after the views are hidden.
                removeMessages(ON_UPDATE);
                if (progressBar != null) {
                    progressBar.setVisibility(View.INVISIBLE);
                }
                if (progressView != null) {
                    progressView.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }

    public void notifyComplete() {
        Message message = this.obtainMessage();
        message.what = ON_COMPLETE;
        sendMessage(message);
    }

    public void hideProgress() {
        Message message = this.obtainMessage();
        message.what = ON_FINISH;
        sendMessage(message);
    }

    /**
     * The percentage travels in arg1 and is not clamped here.
     */
    public void updateProgress(int progress) {
        Message message = this.obtainMessage();
        message.what = ON_UPDATE;
        message.arg1 = progress;
        sendMessage(message);
    }
}
