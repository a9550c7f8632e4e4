/*
 * Runs on the UI thread after the fade timer fires, and only logs when the fragment's fade view
 * exists.
 */
package com.netease.android.video.ui;

import android.util.Log;

class FadeInRunnable implements Runnable {
  final FadeTimerTask timerTask;

  FadeInRunnable(FadeTimerTask timerTask) {
    this.timerTask = timerTask;
  }

  @Override
  public void run() {
    if (timerTask.fragment.fadeView != null) {
      Log.d("CamcorderFragment", "fade in");
    }
  }

}
