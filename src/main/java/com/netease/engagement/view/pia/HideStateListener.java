/*
 * Notified with the new state each time tags are hidden or shown.
 */
package com.netease.engagement.view.pia;

public interface HideStateListener {
    void onHideChanged(boolean hidden);
}
