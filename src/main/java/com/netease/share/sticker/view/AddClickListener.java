/*
 * Forwards a click on the add button to the controller's picker listener, and does nothing while
 * no listener is set.
 */
package com.netease.share.sticker.view;

import android.view.View;

class AddClickListener implements View.OnClickListener {
  final EmoticonPagerController picker;
  AddClickListener(EmoticonPagerController picker){
    this.picker = picker;
  }
  @Override
  public void onClick(View v) {
    if (null != picker.listener) {
      picker.listener.onAddClicked();
    }
  }
}
