/*
 * While the watched view has focus, the detail fragment's list uses always-scroll transcript mode
 * and jumps to the bottom as rows arrive; losing focus restores normal mode.
 */
package com.netease.idate.dynamic.view;

import android.view.View;
import android.widget.ListView;

class ListFocusChangeListener implements View.OnFocusChangeListener {
  final DynamicDetailFragment owner;

  ListFocusChangeListener(DynamicDetailFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onFocusChange(View v, boolean hasFocus) {
    ListView listView = owner.listView.getRefreshableView();
    if (hasFocus) {
      listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
    } else {
      listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
    }
  }
}
