/*
 * Click handler that sends a tap to the hosting activity's back handling, as if Back were pressed.
 */
package com.netease.android.video.ui;

import android.view.View;

class BackClickListener implements View.OnClickListener {

  final CamcorderFragment fragment;

  BackClickListener(CamcorderFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.getActivity().onBackPressed();
  }
}
