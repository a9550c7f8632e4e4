package com.netease.service.db;

import android.net.Uri;

import com.netease.service.helper.DensityUtils;

import java.io.File;

/**
 * Where the camera writes the picture (type 1) or video it takes: the file that
 * DensityUtils.getPicturePath gives for the same name, which the result handlers read back.
 */
public class EgmDBProviderExport {

    public static Uri getPictureUri(int type, String name) {
        return Uri.fromFile(new File(DensityUtils.getPicturePath(type, name)));
    }

    public static Uri getCaptureUri(int type, String name) {
        return getPictureUri(type, name);
    }
}
