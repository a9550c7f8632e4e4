package com.netease.share.sticker.view;

import android.view.View;

class TabClickListener implements View.OnClickListener {
  final EmoticonPickerView picker;
  TabClickListener(EmoticonPickerView view) {
    this.picker = view;
  }
  @Override
  public void onClick(View view) {
    // Each tab view carries its index as an Integer tag. The tab is selected first, then
    // remembered, and the pager turns to the remembered tab's first page.
    int i = (Integer)view.getTag();
    picker.selectTab(i);
    picker.rememberTab(i);
    picker.restoreSelection();
  }
}
