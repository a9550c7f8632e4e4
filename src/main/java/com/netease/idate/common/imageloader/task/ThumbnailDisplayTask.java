/*
 * Main-thread step after a VideoThumbnailTask: delivers its thumbnail to the listener, then clears
 * the task's references.
 */
package com.netease.idate.common.imageloader.task;

import com.netease.idate.common.imageloader.ImageLoader;

class ThumbnailDisplayTask implements Runnable {

    final VideoThumbnailTask task;

    ThumbnailDisplayTask(VideoThumbnailTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Object tag = task.imageView.getTag(ImageLoader.TAG_IMAGE_PATH_KEY);
        // Delivery is skipped if the view has since been tagged with another path.
        if(task.key.equals(tag)) {
            task.listener.onLoadingComplete(task.path, task.imageView, task.thumbnail);
        }
        task.path = null;
        task.imageView = null;
        task.listener = null;
        task.thumbnail = null;
    }
}
