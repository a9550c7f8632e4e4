/*
 * CardFlipRevealListener posts this task 500 ms after a flip that hides the face. It moves the
 * cards to the center with true as the flag.
 */
package com.netease.idate.chat.view.widget;

class FlipFrontRunnable implements Runnable {
    final CardFlipRevealListener parent;

    FlipFrontRunnable(CardFlipRevealListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.view.moveCardsToCenter(true);
    }
}
