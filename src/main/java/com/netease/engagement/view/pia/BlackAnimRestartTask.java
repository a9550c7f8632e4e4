package com.netease.engagement.view.pia;

/**
 * Stops and rewinds the finished black animation, then starts the white one on tipImage, so the
 * two alternate.
 */
class BlackAnimRestartTask implements Runnable {
    BlackAnimRestartTask(BlackAnimListener arg) {
        this.owner = arg;
    }

    @Override
    public void run() {
        ((BlackAnimListener)this.owner).view.clearAnimation();
        ((BlackAnimListener)this.owner).item.blackAnim.reset();
        ((BlackAnimListener)this.owner).item.playWhiteAnimation(((BlackAnimListener)this.owner).item.tipImage);  
    }

    final BlackAnimListener owner;
}
