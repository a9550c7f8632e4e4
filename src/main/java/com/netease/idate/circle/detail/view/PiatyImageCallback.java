/*
 * Image load target for the party photo. On success, it passes the bitmap size, photo name and pia
 * list to PiaController, and PiatyImageUpdateCallback receives the rendered result for
 * piaViewImage. On failure it only logs.
 */
package com.netease.idate.circle.detail.view;

import android.graphics.Bitmap;
import android.util.Log;

import com.netease.engagement.view.pia.PiaController;
import com.netease.imageloader.callback.ProgressTarget;
import com.netease.service.helper.ScreenUtils;

class PiatyImageCallback extends ProgressTarget {

    final CircleDynamicListFragment fragment;

    PiatyImageCallback(CircleDynamicListFragment listView) {
        this.fragment = listView;
    }

    public void onSuccess(Bitmap bitmap) {
        // The bitmap's height comes before its width here, and the screen size fills the last two
        // arguments.
        PiaController.getInstance().loadPia(false, this.fragment.piaViewImage,
                this.fragment.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPhotoName(),
                this.fragment.presenter.listInfo.getPiatyInfo().getPhotoInfo().getPiaInfoList(),
                new PiatyImageUpdateCallback(this),
                bitmap.getHeight(),
                bitmap.getWidth(),
                ScreenUtils.getScreenSize(this.fragment.context),
                ScreenUtils.getScreenSize(this.fragment.context)
        );
    }

    public void onError() {
        // Only a debug log is written; piaViewImage is left unchanged.
        Log.d("", "onError");
    }
}
