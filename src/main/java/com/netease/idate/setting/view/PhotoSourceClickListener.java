/*
 * Handles the two rows of the photo-source dialog, told apart by the Integer view tag. Tag 0
 * launches the camera under request 4098, whose result the fragment uploads; tag 1 opens the photo
 * selector with the values given at construction. Either way, the dialog then closes.
 */
package com.netease.idate.setting.view;

import android.app.Activity;
import android.view.View;

import com.netease.idate.album.explorer.view.PhotoSelectorActivity;
import com.netease.idate.album.viewer.view.CameraLauncher;
import com.netease.service.db.EgmDBProviderExport;

class PhotoSourceClickListener implements View.OnClickListener {

    final PhotoListFragment fragment;
    final Activity activity;
    final int sourceType;
    final int maxCount;
    final int width;
    final int height;

    PhotoSourceClickListener(PhotoListFragment fragment,
               Activity activity, int sourceType, int maxCount, int width, int height) {
        this.fragment = fragment;
        this.activity = activity;
        this.sourceType = sourceType;
        this.maxCount = maxCount;
        this.width = width;
        this.height = height;
    }

    @Override
    public void onClick(View v) {
        switch ((Integer) v.getTag()) {
            case 0:
                // The timestamp name must be stored in the fragment before launching, so that
                // onActivityResult can rebuild the same capture path.
                fragment.tempPhotoPath = String.valueOf(System.currentTimeMillis());
                CameraLauncher.takePicture(fragment, EgmDBProviderExport.getCaptureUri(1, fragment.tempPhotoPath),
                        4098);
                break;
            case 1:
                PhotoSelectorActivity.startUploadPictureWithSize(activity, sourceType, maxCount, width, height);
                break;
        }

        if (fragment.photoSourceDialog.isShowing()) {
            fragment.photoSourceDialog.dismiss();
        }
    }
}
