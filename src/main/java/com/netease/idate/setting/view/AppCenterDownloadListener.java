package com.netease.idate.setting.view;

import android.webkit.DownloadListener;

/**
 * An app offered in the app center downloads on the download screen.
 */
class AppCenterDownloadListener implements DownloadListener {
    final ActivityAppCenter activity;

    AppCenterDownloadListener(ActivityAppCenter activity) {
        this.activity = activity;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        ActivityDownload.start(activity, url, true);
    }
}
