/*
 * Worker-thread job that renders one pia list. run returns early if the view has been collected.
 * It then creates an ARGB_4444 canvas bitmap, computes a scale and calls drawPia. A non-null
 * result is stored in ImageLoader under cacheKey and sent as a PiaLoadResult to the renderer's
 * main-looper handler. With fitToScreen, the canvas is sized from the view bounds capped to the
 * screen's aspect ratio; otherwise the given bitmap size is used.
 */
package com.netease.engagement.view.pia;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.netease.common.image.ImageLoader;
import com.netease.service.helper.ScreenUtils;
import com.netease.service.protocol.meta.PiaInfo;

import java.lang.ref.WeakReference;
import java.util.List;

class PiaRenderTask implements Runnable {
    private String cacheKey;
    private int bitmapHeight;
    private int bitmapWidth;
    WeakReference<ImageView> viewRef;
    List<PiaInfo> piaList;
    int boundsWidth;
    int boundsHeight;
    /**
     * Passed to drawPia as its isFor4Browser flag, which picks the browser position formulas.
     */
    boolean fitToScreen;
    /**
     * Held strongly, so the callback stays reachable until the task has run.
     */
    private PiaLoadCallback callback;
    final PiaImageRenderer renderer;

    public PiaRenderTask(PiaImageRenderer renderer, boolean fitToScreen, WeakReference<ImageView> view, String cacheKey, List<PiaInfo> piaList, PiaLoadCallback callback, int boundsHeight, int boundsWidth, int bitmapHeight, int bitmapWidth) {
        this.renderer = renderer;
        this.fitToScreen = false;
        this.cacheKey = cacheKey;
        this.callback = callback;
        viewRef = view;
        this.piaList = piaList;
        this.boundsHeight = boundsHeight;
        this.boundsWidth = boundsWidth;
        this.fitToScreen = fitToScreen;
        this.bitmapHeight = bitmapHeight;
        this.bitmapWidth = bitmapWidth;
    }

    @Override
    public void run() {
        if (viewRef.get() == null) {
            return;
        }
        Bitmap canvasBitmap = null;
        if (fitToScreen) {
            int w = ScreenUtils.getScreenWidth(viewRef.get().getContext());
            int h = ScreenUtils.getScreenHeight(viewRef.get().getContext());
            // 图片宽高与屏幕宽高之比
            if ((float) boundsHeight / boundsWidth > (float) h / w) {
                boundsWidth = boundsWidth * h / boundsHeight;
                boundsHeight = h;
            }

            // The bitmap size now equals the bounds, so computeScale sees a ratio of 1 on both
            // axes and returns mode 1 with scale 1.
            canvasBitmap = Bitmap.createBitmap(boundsWidth, boundsHeight, Bitmap.Config.ARGB_4444);
            bitmapHeight = canvasBitmap.getHeight();
            bitmapWidth = canvasBitmap.getWidth();
        } else {
            // ARGB_4444 uses half the memory of ARGB_8888, at the cost of colour depth.
            canvasBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_4444);
            bitmapWidth = canvasBitmap.getWidth();
            bitmapHeight = canvasBitmap.getHeight();
        }
        final PiaScale scale = renderer.computeScale(boundsWidth, boundsHeight, bitmapWidth, bitmapHeight);
        Bitmap pia = renderer.drawPia(fitToScreen, viewRef, piaList, scale, boundsWidth, boundsHeight, canvasBitmap, bitmapWidth, bitmapHeight);
        // A null result means the view was collected during drawing. It is neither cached nor
        // reported, so the callback is never called for this task.
        if (pia != null) {
            ImageLoader.getInstance().putBitmap(cacheKey, pia);
            // arg1 is set to 1, but the handler reads only obj.
            renderer.handler.obtainMessage(0, 1, 0, new PiaLoadResult(renderer, callback, pia, cacheKey)).sendToTarget();
        }
    }
}
