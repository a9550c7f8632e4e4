package com.netease.idate.common;

/**
 * Base of the screens that host one fragment: setupWindow() puts up the custom action bar,
 * setSwipeBackEnable() and onContentCreated() turn on swipe-back once the content is in place.
 */
public abstract class CommonBaseActivity extends ActivityEngagementBase {

    protected void setupWindow() {
        initActionBar();
    }

    protected void setSwipeBackEnable() {
        initSwipeGesture();
    }

    protected void onContentCreated() {
        initSwipeGesture();
    }
}
