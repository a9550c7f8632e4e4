package com.netease.share.sticker.view;

/**
 * Receives a tab index. EmoticonPagerController passes its group number here.
 */
public interface OnTabSelectedListener {
  public void onTabSelected(int index);
}
