/*
 * Hands a pia drawing request on to the shared PiaImageRenderer. loadPia keeps weak references to
 * the ImageView and the callback. A null or empty list is reported at once to the callback with a
 * null key and a null bitmap. Otherwise the view is tagged with this controller and the request
 * goes to the renderer. The synchronized method lets only one thread at a time swap the
 * references.
 */
package com.netease.engagement.view.pia;

import android.widget.ImageView;

import com.netease.service.protocol.meta.PiaInfo;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * 为客户端使用提供了接口引导pia绘制
 */
public class PiaController {
    private static PiaController instance;

    public static PiaController getInstance() {
        if (instance == null)
            instance = new PiaController();
        return instance;
    }

    /**
     * imageView与pia之间的弱引用
     */
    private WeakReference<ImageView> imageRef;
    private WeakReference<PiaLoadCallback> callbackRef;
    public synchronized void loadPia(final boolean is4Browser, final ImageView imageView, final String key, final List<PiaInfo> piaList, PiaLoadCallback callback, final int imageViewHeight, final int imageViewWidth, final int bitmapHeight, final int bitmapWidth) {
        // Each call overwrites both references, so the fields only ever point at the latest
        // request.
        imageRef = new WeakReference<ImageView>(imageView);
        callbackRef = new WeakReference<PiaLoadCallback>(callback);
        if (piaList == null || piaList.size() == 0) {
            callbackRef.get().onPiaLoaded(null, null);
            return;
        }
        imageView.setTag(this);
        PiaImageRenderer.getInstance().loadPiaBitmap(is4Browser, imageRef, key, piaList, callbackRef, imageViewHeight, imageViewWidth, bitmapHeight, bitmapWidth);
    }

}
