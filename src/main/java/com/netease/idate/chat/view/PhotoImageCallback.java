/*
 * Reacts to the loading of one photo in ImageFragment. Success hides the progress bar, fits the
 * image and starts the fragment's countdown once. Failure hides the bar and shows a centred
 * failure image.
 */
package com.netease.idate.chat.view;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.netease.date.R;
import com.netease.idate.chat.adapter.ChatMessageAdapter;
import com.netease.imageloader.callback.ProgressTarget;

import uk.co.senab.photoview.PhotoView;

/**
 * fragment 单照片加载类
 */
class PhotoImageCallback extends ProgressTarget {

    final ImageFragment owner;
    final PhotoView photoView;

    PhotoImageCallback(ImageFragment fragment, PhotoView photoView) {
        this.owner = fragment;
        this.photoView = photoView;
    }

    @Override
    public void onSuccess(Bitmap result) {
        owner.loadingBar.setVisibility(View.GONE);
        photoView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // A fireStartTime of 0 means no start has been recorded, so the time is recorded and the
        // countdown begins only once; a later success leaves both alone.
        if (owner.fireStartTime == 0) {
            owner.fireStartTime = ChatMessageAdapter.recordNow(owner.message);
            owner.startCountdown();
        }
    }

    @Override
    public void onError() {
        owner.loadingBar.setVisibility(View.GONE);
        photoView.setScaleType(ImageView.ScaleType.CENTER);
        photoView.setImageResource(R.drawable.icon_photo_loaded_fail_with_bg);
    }

}
