/*
 * PanelFadeListener posts this task 200 ms after a 250 ms hide fade ends. It scatters the cards,
 * the same step HideCardRunnable takes.
 */
package com.netease.idate.chat.view.widget;

class HidePanelRunnable implements Runnable {
    final PanelFadeListener parent;

    HidePanelRunnable(PanelFadeListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.view.scatterCards();
    }
}
