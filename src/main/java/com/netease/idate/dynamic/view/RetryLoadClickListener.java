/*
 * Attached to the garden's error view; a tap reruns onFirstVisible, which clears the list and
 * requests page one again.
 */
package com.netease.idate.dynamic.view;

import android.view.View;

class RetryLoadClickListener implements View.OnClickListener {
  final DynamicGardenFragment fragment;

  RetryLoadClickListener(DynamicGardenFragment parent) {
    fragment = parent;
  }

  @Override
  public void onClick(View v) {
    fragment.onFirstVisible();
  }
}
