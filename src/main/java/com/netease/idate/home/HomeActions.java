package com.netease.idate.home;

/**
 * Hooks for a home screen part whose tab was selected, reselected or double-tapped.
 */
public interface HomeActions {
    void onTabReselected();

    void onTabDoubleTapped();

    void onTabSelected();
}
