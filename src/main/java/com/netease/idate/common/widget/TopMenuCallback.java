package com.netease.idate.common.widget;

/**
 * Receives the age bounds, sex choice, auth sub-item and area chosen in the filter.
 */
public interface TopMenuCallback {
    void onFilterChanged(int min, int max, int choice, int subItem,int currentCity);
}
