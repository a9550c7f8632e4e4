/*
 * Called by ActivityEngagementBase when a rightward horizontal swipe is released.
 */
package com.netease.idate.common;

interface SwipeBackListener {
    void onSwipeBack();
}
