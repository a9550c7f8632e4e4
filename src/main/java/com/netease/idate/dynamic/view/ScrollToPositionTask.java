/*
 * Runs after the first page is added. The own garden jumps to the top; for other users a given
 * listPosition is shown once and then cleared to -1.
 */
package com.netease.idate.dynamic.view;

import com.netease.service.helper.DensityUtils;

class ScrollToPositionTask implements Runnable {
  final DynamicGardenFragment fragment;

  ScrollToPositionTask(DynamicGardenFragment parent) {
    this.fragment = parent;
  }

  @Override
  public void run() {
    if (fragment.isMine) {
      fragment.listView.getRefreshableView().setSelection(0);
    } else if (fragment.listPosition != -1) {
      // The row is placed with its top 12dp above the list's top edge, since the offset is
      // negated.
      fragment.listView.getRefreshableView().setSelectionFromTop(
          fragment.listPosition + 1, DensityUtils.dip2px(fragment.getActivity(), 12.0F) * -1);
      fragment.listPosition = -1;
    }
  }
}
