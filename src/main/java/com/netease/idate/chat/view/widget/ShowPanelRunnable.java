/*
 * PanelFadeListener posts this task 500 ms after a 250 ms show fade ends. It fades the cards out.
 */
package com.netease.idate.chat.view.widget;

class ShowPanelRunnable implements Runnable {
    final PanelFadeListener parent;

    ShowPanelRunnable(PanelFadeListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.view.fadeCardsOut();
    }
}
