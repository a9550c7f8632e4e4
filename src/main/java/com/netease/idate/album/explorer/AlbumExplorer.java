package com.netease.idate.album.explorer;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.netease.idate.album.explorer.view.PhotoSelectorActivity;

/**
 * Entry to the album picker. A single pick comes back as the result's data URI, a multiple pick
 * as the "pic_upload_key" list; a passed bundle comes back unchanged.
 */
public final class AlbumExplorer {

    /** One picture, with the camera entry and the default size limits. */
    public static void start(Activity activity, int requestCode) {
        PhotoSelectorActivity.startSingleSelectHideCamera(activity, requestCode, false);
    }

    /** One picture, answered to the fragment. */
    public static void start(Fragment fragment, int requestCode) {
        PhotoSelectorActivity.startSingleSelectForFragmentDefault(fragment, requestCode);
    }

    /** One picture, with the given text on the confirm button. */
    public static void start(Activity activity, int requestCode, String buttonText) {
        PhotoSelectorActivity.startSingleSelect(activity, requestCode, 480, 2000, Float.MIN_VALUE,
                Float.MAX_VALUE, false, buttonText);
    }

    /** Up to maxLimit pictures. */
    public static void start(Activity activity, int requestCode, int maxLimit) {
        PhotoSelectorActivity.startMultiSelectDefault(activity, requestCode, maxLimit);
    }

    /** Up to maxLimit pictures; passBundle is handed back with the result. */
    public static void start(Activity activity, int requestCode, int maxLimit, Bundle passBundle) {
        PhotoSelectorActivity.startMultiSelect(activity, requestCode, maxLimit, 480, 2000,
                Float.MIN_VALUE, Float.MAX_VALUE, false, passBundle, null);
    }
}
