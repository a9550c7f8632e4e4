/*
 * Plays the gifs in a list of GifViews one at a time, in list order. loadAll must come before
 * register: it loads every thumbnail and sets each view's index, which the finish chain reports
 * back. register clears the stop flag, starts at index 0 when GifUtil.canDownloadMedia allows it,
 * and subscribes to EventBus. Each finished gif then calls playGif with the next index through
 * NextGifListener, until the list runs out. unregister, or an enabled BooleanHolder event, stops
 * the chain, returns all views to placeholders and cancels their pending finish tasks.
 */
package com.netease.idate.image.view;

import android.content.Context;

import com.netease.idate.model.BooleanHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.util.GifUtil;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.ref.WeakReference;
import java.util.LinkedList;

public class GifViewManager {

    private LinkedList<GifView> gifViews = new LinkedList<GifView>();
    private WeakReference<LinkedList<GifView>> gifViewsRef;
    private Context context;
    private boolean stopped;

    public GifViewManager(Context context, LinkedList<GifView> gifV) {
        super();
        this.context = context;
        this.gifViewsRef = new WeakReference<>(gifV);
        gifViews = gifViewsRef.get();
    }

    public void loadAll() {
        loadGifs();
    }

    public void register() {
        stopped = false;
        if (GifUtil.canDownloadMedia(context)) {
            playGif(0);
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void unregister() {
        stopped = true;
        hideGifs();
        if (gifViews != null) {
            for (GifView gifView : gifViews) {
                gifView.cancelPending();
            }
        }
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BooleanHolder holder) {
        if (holder.isEnabled()) {
            unregister();
        }
    }

    private void loadGifs() {
        if (gifViews != null) {
            final int count = gifViews.size();
            for (int i = 0; i < count; i++) {
                gifViews.get(i).loadImage();
                gifViews.get(i).setIndex(i);

            }
        }
    }

    private void hideGifs() {
        if (gifViews != null) {
            for (GifView gifView : gifViews) {
                gifView.showPlaceholder();
            }
        }
    }

    final void playGif(int listIndex) {
        hideGifs();
        // Hiding every view first means only the chosen one plays; stopped ends the chain after
        // unregister, and an index past the end ends it after the last gif.
        if (stopped || gifViews == null || gifViews.size() == 0 || listIndex >= gifViews.size()) {
            return;
        }
        GifView gifView = gifViews.get(listIndex);
        {
            gifView.setGifFinishInterface(new NextGifListener(this));
            gifView.loadGif();
        }
    }
}
