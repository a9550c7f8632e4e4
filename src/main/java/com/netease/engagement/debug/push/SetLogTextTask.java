/*
 * Runs on the UI thread via View.post and puts the read log text into the activity's message view.
 */
package com.netease.engagement.debug.push;

class SetLogTextTask implements Runnable {
    final RefreshLogTask task;
    final String content;

    SetLogTextTask(RefreshLogTask task, String content) {
        this.task = task;
        this.content = content;
    }

    public void run() {
        this.task.listener.activity.messageView.setText(this.content);
    }
}
