/*
 * Background job that deletes the files directly inside a group's res folder.
 */
package com.netease.idate.sticker.presenter;

import java.io.File;

class FileDeleteTask implements Runnable {

    final FaceGroupManager manager;
    final File[] files;
    final String path;

    FileDeleteTask(FaceGroupManager manager, File[] files, String path) {
        this.manager = manager;
        this.files = files;
        this.path = path;
    }

    @Override
    public void run() {
        // The slot that held the already deleted json now holds the res folder; when res is not a
        // directory nothing is removed.
        files[0] = new File(path + File.separator + "res");
        if (files[0].isDirectory()) {
            for (File file : files[0].listFiles()) {
                file.delete();
            }
        }
    }

}
