/*
 * Reacts to a download broadcast by resolving the file's URI through the system DownloadManager
 * and, when one exists, opening it with an activity for the Android package archive type.
 */
package com.netease.common.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class DownLoaderReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        // -1 is the fallback when the broadcast carries no download id.
        long reference = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
        DownloadManager downManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

        Uri fileUri = downManager.getUriForDownloadedFile(reference);
        if (fileUri == null) {
            return;
        }

        Intent intentNew = new Intent(Intent.ACTION_VIEW);
        intentNew.setDataAndType(fileUri, "application/vnd.android.package-archive");
        // Required because the context belongs to a receiver, not an activity.
        intentNew.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intentNew);
    }
}
