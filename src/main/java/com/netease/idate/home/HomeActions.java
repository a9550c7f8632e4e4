package com.netease.idate.home;

/**
 * Hooks for a home screen part to reset, save and reload its data.
 */
public interface HomeActions {
    void resetData();

    void saveData();

    void reloadData();
}
