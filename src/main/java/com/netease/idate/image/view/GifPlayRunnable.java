package com.netease.idate.image.view;

/**
 * Delayed task that GifTarget posts for the length of one playback; when it runs, it reports the
 * gif view's index, read at run time, to the stored finish listener.
 */
class GifPlayRunnable implements Runnable {

    final GifView gifView;
    int position;
    GifFinishListener finishListener;

    public GifPlayRunnable(GifView gifView, int position, GifFinishListener finishListener) {
        super();
        this.gifView = gifView;
        this.position = position;
        this.finishListener = finishListener;
    }

    @Override
    public void run() {
        finishListener.onGifFinished(gifView.index);
    }

}
