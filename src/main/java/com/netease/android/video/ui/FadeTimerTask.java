/*
 * Timer task that hands its work to the UI thread through FadeInRunnable, and skips it once the
 * fragment has no activity.
 */
package com.netease.android.video.ui;

import java.util.TimerTask;

class FadeTimerTask extends TimerTask {

  final CamcorderFragment fragment;

  FadeTimerTask(CamcorderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    if (fragment.getActivity() != null) {
      fragment.getActivity().runOnUiThread(new FadeInRunnable(this));
    }
  }
}
