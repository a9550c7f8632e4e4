package com.netease.idate.album.viewer.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

/**
 * Opens the system camera to take one picture into the given file; the answer comes back to the
 * caller's onActivityResult under requestCode.
 */
public final class CameraLauncher {

    public static void takePicture(Activity activity, Uri output, int requestCode) {
        activity.startActivityForResult(captureIntent(output), requestCode);
    }

    public static void takePicture(Fragment fragment, Uri output, int requestCode) {
        fragment.startActivityForResult(captureIntent(output), requestCode);
    }

    private static Intent captureIntent(Uri output) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
        return intent;
    }
}
