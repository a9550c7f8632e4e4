/*
 * Passes the group number the pager controller dispatches on each page change to the picker view's
 * selectTab.
 */
package com.netease.share.sticker.view;

class TabSelectForwarder implements OnTabSelectedListener {
  final EmoticonPickerView picker;

  TabSelectForwarder(EmoticonPickerView view) {
    this.picker = view;
  }

  @Override
  public void onTabSelected(int index) {
    this.picker.selectTab(index);
    this.picker.selectTab(index);
  }
}
