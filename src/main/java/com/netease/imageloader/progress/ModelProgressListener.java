/*
 * Converts byte-level download progress into a percentage and posts it through the ProgressHandler
 * of the loader's current target.
 */
package com.netease.imageloader.progress;

class ModelProgressListener implements ProgressListener {

    final ProgressModelLoader loader;

    ModelProgressListener(ProgressModelLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onProgress(long progress, long total, boolean done) {
        // no target to notify, or length unknown/empty
        if (loader.listener == null || total <= 0) {
            return;
        }
        // Multiplying before dividing keeps integer precision; for example, 3000 of 12000 bytes
        // gives 100*3000/12000 = 25.
        loader.listener.getLoadHandler().updateProgress((int) (100 * progress / total));
    }
}
