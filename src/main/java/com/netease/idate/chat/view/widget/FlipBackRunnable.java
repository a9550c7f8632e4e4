/*
 * CardFlipBackListener posts this task 500 ms after a flip back. It moves the cards to the center
 * with false as the flag.
 */
package com.netease.idate.chat.view.widget;

class FlipBackRunnable implements Runnable {
    final CardFlipBackListener parent;

    FlipBackRunnable(CardFlipBackListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.view.moveCardsToCenter(false);
    }
}
