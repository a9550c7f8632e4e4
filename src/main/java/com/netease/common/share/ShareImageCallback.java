/*
 * Download listener for the share thumbnail started by WeiboShareHelper.startShare. On success it
 * hands the URL to a ShareRunnable on the main thread; on failure it shows a share-error toast.
 */
package com.netease.common.share;

import android.os.Handler;
import android.os.Looper;

import com.netease.common.download.DownloadListener;
import com.netease.date.R;

class ShareImageCallback implements DownloadListener {
    @Override
    public void onSuccess(String url) {
        // A Handler on the main Looper makes the runnable run on the UI thread, whichever thread
        // reports the download.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new ShareRunnable(this, url));
    }

    @Override
    public void onError(String url, int code) {
        // The activity is null after WeiboShareHelper.release, and in that case no toast is shown.
        if (helper.activity != null) {
            helper.showToast(helper.activity.getString(R.string.weibo_share_error));
        }
    }

    @Override
    public void onProgress(long progress, long total, int recoverable,
                           int conservative) {
    }

    ShareImageCallback(WeiboShareHelper helper) {
        this.helper = helper;
    }

    final WeiboShareHelper helper;
}
