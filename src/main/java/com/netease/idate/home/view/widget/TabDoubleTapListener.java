package com.netease.idate.home.view.widget;

/**
 * Receives the index that was set on the tab through setIndex.
 */
public interface TabDoubleTapListener {
    /**
     * 双击事件监听
     *
     * @param index 位置
     */
    void onTabDoubleTap(int index);
}
