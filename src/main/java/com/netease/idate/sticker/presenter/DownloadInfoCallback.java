/*
 * Handles the paged face-group list response for a FaceGroupManager. Each received list is cached
 * as JSON when it differs from the file. Valid data is stored on the manager, then groups are
 * reloaded from that file and the view redrawn. On error, loading is hidden and the page counter
 * stepped back.
 */
package com.netease.idate.sticker.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.protocol.meta.FaceGroupDwonloadInfo;
import com.netease.share.sticker.model.StickerManager;
import com.netease.share.sticker.model.StickerPaths;
import com.netease.share.sticker.util.CacheFiles;
import com.netease.text.StringPool;

class DownloadInfoCallback extends CheckedCallback<FaceGroupDwonloadInfo> {

    final FaceGroupManager manager;

    DownloadInfoCallback(FaceGroupManager manager) {
        this.manager = manager;
    }

    @Override
    protected void onValidData(int code, String msg, FaceGroupDwonloadInfo obj) {
        onFaceGroupsLoaded(code, msg, obj);
    }

    @Override
    protected void onResultReceived(int code, String msg, FaceGroupDwonloadInfo obj) {
        cacheFaceGroups(code, msg, obj);
    }

    @Override
    protected String getErrorMessage() {
        return StringPool.get(-58880);
    }

    protected void cacheFaceGroups(int code, String msg, FaceGroupDwonloadInfo obj) {
        super.onResultReceived(code, msg, obj);
        Gson gson = new Gson();
        // A null or empty list leaves the cache file untouched, so the previous groups stay on
        // disk.
        if (obj.getList() != null && obj.getList().size() > 0) {
            String path = StickerPaths.buildStickerPath(CacheFiles.getRootDir(), "download_strickers.date");
            String cached = CacheFiles.readText(path);
            if (TextUtils.isEmpty(cached)) {
                CacheFiles.writeText(path, gson.toJson(obj.getList()));
            } else {
                String update = gson.toJson(obj.getList(), new FaceGroupListType(this).getType());
                // Writes only when the serialized text differs, so an unchanged list costs no disk
                // write.
                if (!cached.equals(update)) {
                    CacheFiles.writeText(path, update);
                }
            }
        }
    }

    protected void onFaceGroupsLoaded(int code, String msg, FaceGroupDwonloadInfo obj) {
        manager.downloadInfo = obj;
        manager.hideLoading();
        // Loading is hidden even for an empty page, but the store reload and redraw happen only
        // when groups arrived.
        if (obj.getList().size() != 0) {
            StickerManager.getInstance().loadGroups("download_strickers.date");
            manager.updateView();
        }
    }

    @Override
    protected void onError(int code, String msg) {
        manager.hideLoading();
        // Steps requestPage back by one, e.g. from 2 to 1 after a failed request for page 2.
        manager.requestPage --;
    }

}
