/*
 * Closes the cover activity when run; CoverImageCallback posts it after the image loads.
 */
package com.netease.idate.home.view;

class CoverFinishRunnable implements Runnable {

    final CoverImageCallback owner;

    CoverFinishRunnable(CoverImageCallback callback) {
        this.owner = callback;
    }

    @Override
    public void run() {
        owner.host.finish();
    }
}
