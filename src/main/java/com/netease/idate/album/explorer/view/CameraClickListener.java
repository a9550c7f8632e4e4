/*
 * Starts the camera from FileExplorerActivity's camera button, asking it to write a new picture
 * file under request code 4098.
 */
package com.netease.idate.album.explorer.view;

import android.view.View;

import com.netease.idate.album.viewer.view.CameraLauncher;
import com.netease.service.db.EgmDBProviderExport;

class CameraClickListener implements View.OnClickListener {
    final FileExplorerActivity activity;

    CameraClickListener(FileExplorerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // A fresh millisecond timestamp names the file. It is stored on the activity so that its
        // onActivityResult can rebuild the path afterwards.
        activity.cameraPhotoPath = String.valueOf(System.currentTimeMillis());
        CameraLauncher.takePicture(activity, EgmDBProviderExport.getPictureUri(1, activity.cameraPhotoPath),
                4098);
    }
}
