/*
 * Gson TypeToken subclass capturing List<FaceGroupShortInfo>, so the cached group list is
 * serialized with its element type.
 */
package com.netease.idate.sticker.presenter;

import com.google.gson.reflect.TypeToken;
import com.netease.share.sticker.model.FaceGroupShortInfo;

import java.util.List;

class FaceGroupListType extends TypeToken<List<FaceGroupShortInfo>> {

    final DownloadInfoCallback callback;

    FaceGroupListType(DownloadInfoCallback callback) {
        this.callback = callback;
    }

}
