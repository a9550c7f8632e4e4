/*
 * A single callback invoked when a search is cleared.
 */
package com.netease.idate.common.widget;

public interface SearchClearListener {
    void onClear();
}
