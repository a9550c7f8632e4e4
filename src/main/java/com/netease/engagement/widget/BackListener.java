/*
 * Declares the single callback used to report that the back key was pressed.
 */
package com.netease.engagement.widget;

public interface BackListener {
    /**
     * 返回键被按下
     */
    void onBackPressed();
}
