/*
 * Clears the listener's view animation, resets the item's white animation and starts the black one
 * on the black image, the reverse of BlackAnimRestartTask.
 */
package com.netease.engagement.view.pia;

class WhiteAnimRestartTask implements Runnable {
    WhiteAnimRestartTask(WhiteAnimListener arg) {
        this.owner = arg;
    }

    @Override
    public void run() {
        this.owner.view.clearAnimation();
        this.owner.item.whiteAnim.reset();
        this.owner.item.playBlackAnimation(this.owner.item.blackImage); 
    }

    final WhiteAnimListener owner;
}
