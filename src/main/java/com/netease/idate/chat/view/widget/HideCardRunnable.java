/*
 * FlipRepeatListener posts this task 200 ms after a flip ends when animationCount is 1 or less. It
 * scatters the cards.
 */
package com.netease.idate.chat.view.widget;

class HideCardRunnable implements Runnable {
    final FlipRepeatListener parent;

    HideCardRunnable(FlipRepeatListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.view.scatterCards();
    }
}
