/*
 * Restarts the panel's timer by stopping and then starting it, as a Runnable that can be posted.
 */
package com.netease.engagement.chat;

class PanelRestartTask implements Runnable {

    final ChatPanel panel;

    PanelRestartTask(ChatPanel panel) {
        this.panel = panel;
    }

    @Override
    public void run() {
        panel.timer.stop();
        panel.timer.start();
    }
}
