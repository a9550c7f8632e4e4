/*
 * Clears the listener's view animation, resets the item's black animation and starts the white one
 * on the tip image, the reverse of WhiteAnimRestartTask.
 */
package com.netease.engagement.view.pia;

class BlackAnimRestartTask implements Runnable {
    BlackAnimRestartTask(BlackAnimListener arg) {
        this.owner = arg;
    }

    @Override
    public void run() {
        this.owner.view.clearAnimation();
        this.owner.item.blackAnim.reset();
        this.owner.item.playWhiteAnimation(this.owner.item.tipImage);  
    }

    final BlackAnimListener owner;
}
