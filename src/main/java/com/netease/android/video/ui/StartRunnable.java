/*
 * Runnable that starts recording on the fragment when it is run.
 */
package com.netease.android.video.ui;

class StartRunnable implements Runnable {

  final CamcorderFragment fragment;

  StartRunnable(CamcorderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment.startRecording();
  }

}
