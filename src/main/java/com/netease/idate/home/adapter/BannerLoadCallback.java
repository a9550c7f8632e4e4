/*
 * Image-load listener for one banner page that hides that page's progress spinner once loading
 * finishes, whether it succeeds or fails.
 */
package com.netease.idate.home.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ProgressBar;

import com.netease.imageloader.callback.ProgressTarget;

class BannerLoadCallback extends ProgressTarget {
   final ActivityBannerAdapter owner;
   final ProgressBar progressBar;

   BannerLoadCallback(ActivityBannerAdapter owner, ProgressBar progressbar) {
      this.owner = owner;
      this.progressBar = progressbar;
   }

   @Override
   public void onSuccess(Bitmap bitmap) {
      progressBar.setVisibility(View.INVISIBLE);
   }

   @Override
   public void onError() {
      progressBar.setVisibility(View.INVISIBLE);
   }
}
