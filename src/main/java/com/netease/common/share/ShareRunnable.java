/*
 * A Runnable that, when run, performs a share through the owner's helper. It passes every share
 * setting from that helper, plus its own content string and a fixed 0.
 */
package com.netease.common.share;

class ShareRunnable implements Runnable {
    final ShareImageCallback owner;
    final String content;
    ShareRunnable(final ShareImageCallback owner, final String content) {
        this.owner = owner;
        this.content = content;
    }
    
    @Override
    public void run() {
        this.owner.helper.dispatchShare(this.owner.helper.channel, this.owner.helper.activityId, this.owner.helper.shareTitle, this.owner.helper.shareDescription, this.content, 0, this.owner.helper.shareUrl, this.owner.helper.defaultText, this.owner.helper.preferTitle, this.owner.helper.shareEnabled, this.owner.helper.showProgress);
    }
}
