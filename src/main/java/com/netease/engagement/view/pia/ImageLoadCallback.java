package com.netease.engagement.view.pia;

import android.graphics.Bitmap;
import android.view.View;

class ImageLoadCallback implements PiaLoadCallback {
    final PiaCanvasView piaCanvasView;
    final DoneCallback doneCallback;

    ImageLoadCallback(PiaCanvasView piaCanvasView, DoneCallback doneCallback) {
        this.piaCanvasView = piaCanvasView;
        this.doneCallback = doneCallback;
    }

    @Override
    public void onPiaLoaded(String path, Bitmap bitmap) {
        this.piaCanvasView.canvasView.setImageBitmap(bitmap);
        // The tag canvas is made visible only once the bitmap is in place. The
        // done callback is optional.
        this.piaCanvasView.setTagsCanvasVisibility(View.VISIBLE);
        if (this.doneCallback != null) {
            this.doneCallback.onDone();
        }
    }
}
