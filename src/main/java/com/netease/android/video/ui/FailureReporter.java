package com.netease.android.video.ui;

/**
 * Runnable that passes an error on to the fragment's error handling.
 */
class FailureReporter implements Runnable {
  final CamcorderFragment fragment;
  final IllegalStateException error;

  FailureReporter(CamcorderFragment fragment, IllegalStateException error) {
    // Keeps the fragment and error so the error can be handled later, on whichever thread runs
    // this.
    this.fragment = fragment;
    this.error = error;
  }

  @Override
  public void run() {
    fragment.handleError(error);
  }
}
