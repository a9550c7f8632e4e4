/*
 * Finishes fragment setup by building the layout, starting the preview if a start was requested
 * earlier, and only then marking the fragment ready.
 */
package com.netease.android.video.ui;

class DeferredStartRunnable implements Runnable {
  final CamcorderFragment fragment;

  DeferredStartRunnable(CamcorderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    fragment. setupLayout(fragment.getView());
    if (fragment.startPending) {
      fragment.startPreview();
      fragment.startPending = false;
    }
    fragment.ready = true;
  }
}
