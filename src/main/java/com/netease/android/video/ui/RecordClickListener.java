/*
 * Click handler that toggles recording on the fragment each time its view is tapped.
 */
package com.netease.android.video.ui;

import android.view.View;

class RecordClickListener implements View.OnClickListener {
  final CamcorderFragment fragment;

  RecordClickListener(CamcorderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.toggleRecording();
  }
}
