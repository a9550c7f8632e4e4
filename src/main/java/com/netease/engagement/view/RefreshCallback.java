package com.netease.engagement.view;

/**
 * Told when a grid is scrolled near its end, to load more items.
 */
public interface RefreshCallback {
    void onRefresh();
}
