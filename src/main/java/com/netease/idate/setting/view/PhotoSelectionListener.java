/*
 * Lets the host activity follow the picture count of each page and the visibility of the bottom
 * bar.
 */
package com.netease.idate.setting.view;

public interface PhotoSelectionListener {
    void onCountChanged(int page,int count);
    void onBottomBarChanged(boolean visible);
}
