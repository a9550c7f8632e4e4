/*
 * Posted to the row's view after a failed unzip, so the row is redrawn on the UI thread from the
 * reset status.
 */
package com.netease.engagement.chat;

class StickerUnzipFailTask implements Runnable {
    final StickerUnzipTask task;

    StickerUnzipFailTask(StickerUnzipTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.holder.updateState(task.info);
    }
}
