/*
 * Callback with a single no-argument method, onFinish, that is invoked by its owner.
 */
package com.netease.engagement.view;

public interface OnSlideFinishListener {
    public abstract void onFinish();
}
