/*
 * Deletes the file at the stored path and logs the boolean result; a failed delete returns false
 * rather than throwing.
 */
package com.netease.android.video.ui;

import android.util.Log;

import java.io.File;

final class FileDeleteRunnable implements Runnable {

  final String path;

  FileDeleteRunnable(String path) {
    this.path = path;
  }

  @Override
  public void run() {
    File file = new File(path);
    boolean deleted = file.delete();
    Log.d("VideoFileUtil", "Delete result: " + deleted + " for file: " + path);
  }
}
