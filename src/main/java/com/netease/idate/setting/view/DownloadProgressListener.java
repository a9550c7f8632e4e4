/*
 * Passes download events to DownloadFragment: every percent goes to its bar, and success or
 * failure ends the screen.
 */
package com.netease.idate.setting.view;

import android.content.Intent;
import android.net.Uri;

import com.netease.common.download.DownloadListener;

import java.io.File;

/**
 * Shows the download's progress; a finished package is handed to the installer and the screen
 * closes, a failure is shown and the screen closes.
 */
class DownloadProgressListener implements DownloadListener {
    final DownloadFragment fragment;

    DownloadProgressListener(DownloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(String srcPath) {
        // A detached fragment has no activity, so the event is dropped rather than calling
        // startActivity or finish on nothing.
        if (fragment.getActivity() == null) {
            return;
        }
        // Forces a full bar, since the last progress report may have stopped below 100.
        fragment.setProgress(100);
        Intent install = new Intent(Intent.ACTION_VIEW);
        // The package-archive MIME type makes the system installer take the file URI.
        install.setDataAndType(Uri.fromFile(new File(srcPath)), "application/vnd.android.package-archive");
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        fragment.startActivity(install);
        fragment.getActivity().finish();
    }

    @Override
    public void onError(String errMsg, int errCode) {
        if (fragment.getActivity() == null) {
            return;
        }
        fragment.showToastText(errMsg);
        fragment.getActivity().finish();
    }

    @Override
    public void onProgress(long had, long total, int percent, int stage) {
        fragment.setProgress(percent);
    }
}
