package com.netease.idate.home.view;

/**
 * Implemented by home pager pages; HomeDoubleTapListener uses it to scroll the current page to the
 * top.
 */
public interface ScrollableTab {

    /**
     * 滚动到最顶部
     */
    void scrollToTop();

    /**
     * 是否到了最顶部
     */
    boolean isAtTop();

    void onTabRefresh();

    /**
     * 当前Page被选中的回调
     */
    void onPageSelected();

    /**
     * 当前Page未选中的回调
     */
    void onPageUnselected();
}
