/*
 * Told which item an identified menu selected, or that its selection was cleared.
 */
package com.netease.idate.common.widget;

public interface MenuItemListener {
    void onItemSelected(String identify, int index);

    void onItemCleared(String identify);
}
