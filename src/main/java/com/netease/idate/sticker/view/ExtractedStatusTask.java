package com.netease.idate.sticker.view;

/**
 * Marks the sticker group of the detail page as downloaded.
 */
class ExtractedStatusTask implements Runnable {
    final StickerDetailFragment fragment;

    ExtractedStatusTask(StickerDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.updateStatus(3);
    }
}
