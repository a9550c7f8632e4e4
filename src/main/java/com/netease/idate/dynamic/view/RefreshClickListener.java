/*
 * Click listener that makes the detail fragment send its comment.
 */
package com.netease.idate.dynamic.view;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
  final DynamicDetailFragment owner;

  RefreshClickListener(DynamicDetailFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    owner.sendComment();
  }
}
