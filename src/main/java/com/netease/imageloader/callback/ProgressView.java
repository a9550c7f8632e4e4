/*
 * Minimal view contract that ProgressHandler drives: percentage updates, then a visibility change
 * when loading finishes.
 */
package com.netease.imageloader.callback;

public interface ProgressView{

    void setProgress(int progress);

    void setVisibility(int visibility);
}
