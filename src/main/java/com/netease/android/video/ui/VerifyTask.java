/*
 * Checks off the UI thread that a clip file exists and is not empty. It then reports a failure if
 * there is one, notifies TaskTracker and re-enables recording.
 */
package com.netease.android.video.ui;

import android.os.AsyncTask;

import com.netease.android.task.TaskTracker;

class VerifyTask extends AsyncTask<String, Void, Boolean> {

  final CamcorderFragment fragment;

  VerifyTask(CamcorderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  protected Boolean doInBackground(String... paths) {
    // A clip passes when its file was written.
    java.io.File file = new java.io.File(paths[0]);
    return file.isFile() && file.length() > 0;
  }

  @Override
  protected void onPostExecute(Boolean result) {
    super.onPostExecute(result);
    if (result == false) {
      fragment.showVerifyFailure();
    }
    TaskTracker.getInstance().onTaskFinished();
    // The record button stays disabled once the clip store is full.
    if ((fragment.recordButton != null) && (! fragment.clipStore.isFull())) {
      fragment.recordButton.setEnabled(true);
    }
  }
}
