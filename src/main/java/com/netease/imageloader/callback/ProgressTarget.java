/*
 * Abstract image-load callback that also owns a ProgressHandler, so download percentages can reach
 * the target itself and, optionally, a ProgressBar or ProgressView passed to the constructor. The
 * handler is created in the constructor and is bound to the Looper of the constructing thread, so
 * the target must be built on a thread that has one. Subclasses override update to receive each
 * percentage.
 */
package com.netease.imageloader.callback;

import android.widget.ProgressBar;

import com.netease.imageloader.progress.ProgressHandler;

import java.lang.ref.WeakReference;

/**
 *
 * 创建 ProgressTarget 并实现 ImageLoadCallback
 *
 * 可以添加ProgressView进行进度更新（ProgressBar ProgressView）
 */
public abstract class ProgressTarget implements ImageLoadCallback {

    private WeakReference<ProgressTarget> mListenerWeakReference;
    private WeakReference<ProgressBar> mBarWeakReference;
    private WeakReference<ProgressView> mUpdateWeakReference;
    private ProgressHandler mLoadHandler;

    /**
     * Loaders reach this target's progress pipeline through the handler; ModelProgressListener,
     * for example, posts percentages to it.
     */
    public ProgressHandler getLoadHandler() {
        return mLoadHandler;
    }

    /**
     * Does nothing by default; the handler calls it with each posted percentage on ON_UPDATE and
     * with 100 on completion.
     */
    public void update(int progress) {

    }

    public ProgressTarget() {
        mListenerWeakReference = new WeakReference<ProgressTarget>(this);
        mLoadHandler = new ProgressHandler(mListenerWeakReference.get());

    }

    public ProgressTarget(ProgressView progressView) {
        mListenerWeakReference = new WeakReference<ProgressTarget>(this);
        mUpdateWeakReference = new WeakReference<ProgressView>(progressView);
        mLoadHandler = new ProgressHandler(mListenerWeakReference.get(), null,
                mUpdateWeakReference.get());
    }

    public ProgressTarget(ProgressBar progressBar) {
        mListenerWeakReference = new WeakReference<ProgressTarget>(this);
        mBarWeakReference = new WeakReference<ProgressBar>(progressBar);
        mLoadHandler = new ProgressHandler(mListenerWeakReference.get(), mBarWeakReference.get(),
                null);
    }
}
