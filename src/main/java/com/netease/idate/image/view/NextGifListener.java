/*
 * Chains playback: when the gif at one index ends, the manager plays the next index.
 */
package com.netease.idate.image.view;

class NextGifListener implements GifFinishListener {
    final GifViewManager manager;

    NextGifListener(GifViewManager manager) {
        this.manager = manager;
    }

    @Override
    public void onGifFinished(int listIndex) {
        manager.playGif(listIndex + 1);
    }
}
