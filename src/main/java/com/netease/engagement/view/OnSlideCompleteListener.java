/*
 * Callback with a single no-argument method that signals completion.
 */
package com.netease.engagement.view;

public interface OnSlideCompleteListener {
    public abstract void onComplete();
}
