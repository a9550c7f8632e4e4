/*
 * Callback with a single no-argument action hook.
 */
package com.netease.engagement.view.pia;

public interface ActionCallback {
    void onAction();
}
