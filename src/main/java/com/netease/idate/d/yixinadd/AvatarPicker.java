/*
 * Drives avatar selection. A photo comes from the selector (request 4106) or from a camera file
 * (4105). It is decoded within maxWidth by maxHeight, saved to the cache and opened in the crop
 * screen (4099). The crop result yields the cropped path, the crop coordinates and the decoded
 * bitmap. The host activity must forward its onActivityResult calls here. previousCoordinates and
 * croppedPath hold the last completed crop, so a cancel or a new pick rolls coordinates and
 * resultPath back to it.
 */
package com.netease.idate.d.yixinadd;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.netease.common.image.util.ImageUtil;
import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.album.crop.ImageCropActivity;
import com.netease.idate.album.explorer.view.PhotoSelectorActivity;
import com.netease.service.helper.DensityUtils;

import java.io.File;

public class AvatarPicker {

    private Activity activity;
    /**
     * Set by the caller before a camera capture; request 4105 resolves it through
     * DensityUtils.getMediaPath.
     */
    public String cameraPath = null;
    private int maxHeight;
    private int maxWidth;
    public String resultPath = null;
    public Bitmap avatarBitmap = null;
    public String[] coordinates = null;
    public String croppedPath = null;
    public String[] previousCoordinates = null;

    public AvatarPicker(Activity activity, int maxWidth, int maxHeight) {
        this.activity = activity;
        this.maxHeight = maxHeight;
        this.maxWidth = maxWidth;
    }

    /**
     * Clears the bitmap and rolls coordinates and resultPath back to the last completed crop.
     */
    public void reset() {
        avatarBitmap = null;
        coordinates = previousCoordinates;
        resultPath = croppedPath;
    }

    public void pickPhoto() {
        reset();
        // 4106 is matched again in onActivityResult to read the picked photo from the returned
        // intent.
        PhotoSelectorActivity.startSingleSelectHideCamera(activity, 4106, false);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelling any step restores the last crop's
        // state.
        if (resultCode == Activity.RESULT_CANCELED) {
            coordinates = previousCoordinates;
            resultPath = croppedPath;
            return;
        }
        Uri resultUri;
        Bitmap bitmap;
        switch (requestCode) {
            case 4099:
                if (data == null) {
                    ToastUtil.showCustomToast(activity.getString(R.string.reg_tip_avatar_get_error));
                    return;
                }
                // Coordinates arrive as one '&'-separated string, so "10&20&110&120" becomes four
                // entries. Without the extra, the result is ignored and the previous crop stays.
                String c = data.getExtras().getString("coordinate");
                if (c != null) {
                    coordinates = c.split("&");
                    previousCoordinates = coordinates;
                    croppedPath = data.getExtras().getString("data");
                    bitmap = ImageUtil.decodeFileSafe(croppedPath);
                    avatarBitmap = bitmap;
                }
                return;
            case 4105:
            case 4106:
                // 4106 returns the picked photo in the intent, 4105 uses the file at cameraPath
                if (requestCode == 4106) {
                    if (data == null) {
                        ToastUtil.showCustomToast(activity.getString(R.string.reg_tip_avatar_get_error));
                        return;
                    }
                    resultUri = data.getData();
                } else {
                    // With no recorded camera path there is no file to read, so the result is
                    // dropped without a tip.
                    if (TextUtils.isEmpty(cameraPath)) {
                        return;
                    }
                    resultUri = Uri.fromFile(new File(DensityUtils.getMediaPath(1, cameraPath)));
                }
                break;
            default:
                return;
        }
        // Both source branches reach here with a Uri; a null decode result shows the "too small"
        // tip instead of cropping.
        bitmap = ImageUtil.decodeUriScaled(resultUri, maxWidth, maxHeight);
        if (bitmap != null) {
            // The scaled copy goes to a fixed cache name, so every pick overwrites the last temp
            // file. Cropping then starts with request 4099, whose result lands in the first case
            // above.
            resultPath = ImageUtil.saveToCacheDir(bitmap, "temp_profile.jpg");
            ImageCropActivity.start(activity, 4099, resultPath, 200);
            return;
        }
        ToastUtil.showCustomToast(activity.getString(R.string.reg_tip_avatar_too_small));
    }

    public Bitmap getAvatarBitmap() {
        return avatarBitmap;
    }
}
