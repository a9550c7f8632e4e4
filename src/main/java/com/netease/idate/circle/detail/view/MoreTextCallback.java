/*
 * Hooks that the more-text toggle calls just before the text expands or collapses.
 */
package com.netease.idate.circle.detail.view;

public interface MoreTextCallback {

    void onExpand();

    void onCollapse();
}
