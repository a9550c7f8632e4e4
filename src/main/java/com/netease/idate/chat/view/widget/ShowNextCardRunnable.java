/*
 * FlipRepeatListener posts this task 200 ms after a flip ends while animationCount is above 1. It
 * sends the cards back to their start.
 */
package com.netease.idate.chat.view.widget;

class ShowNextCardRunnable implements Runnable {
    final FlipRepeatListener parent;

    ShowNextCardRunnable(FlipRepeatListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.view.returnCardsToStart();
    }
}
