/*
 * Callback contract: a decoded bitmap is reported on success, and failure is a bare signal with no
 * details.
 */
package com.netease.imageloader.callback;

import android.graphics.Bitmap;

public interface ImageLoadCallback {

    void onSuccess(Bitmap bitmap);

    void onError();
}
