/*
 * Presenter for custom stickers: it starts list, upload, collect, delete and reorder requests
 * through IdateApi, each with its own callback class that updates StickerStore and drives the
 * StickerView. The view may be null, so each view call is guarded. It registers with
 * ProtocolManager on creation to get loopback results, and onStop marks it stopped and
 * unregisters.
 */
package com.netease.idate.sticker.presenter;

import android.webkit.URLUtil;

import com.netease.idate.api.IdateApi;
import com.netease.idate.api.UrlUtils;
import com.netease.idate.common.lifecycle.LifecycleObserver;
import com.netease.idate.sticker.StickerView;
import com.netease.service.prefs.AppSettings;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.LoopBack;

import java.io.File;
import java.net.URI;
import java.util.List;

/**
 * Presenter
 * Get or update stickers
 */
public class StickerPresenter extends ResultCallback implements LifecycleObserver {

    /**
     * Null when built with the no-arg constructor; each callback checks it before use.
     */
    StickerView view;

    /**
     * Set only by onStop; SaveCallback reads it to decide whether it is still alive.
     */
    boolean stopped = false;

    public StickerPresenter() {
        ProtocolManager.getInstance().addCallback(this);
    }

    public StickerPresenter(StickerView view) {
        this.view = view;
        ProtocolManager.getInstance().addCallback(this);
    }

    /**
     * Load custom stickers from remote server
     */
    public void loadCustomStickers() {
        IdateApi.getInstance().getCustomStickers(AppSettings.getUserId(), new CustomStickerListCallback(this));
    }

    public void uploadSticker(String uri) {
        if (view != null) {
            view.showUploading();
        }
        File file;
        // Accepts either a file: URI, converted through java.net.URI, or a plain filesystem path.
        if (URLUtil.isFileUrl(uri)) {
            file = new File(URI.create(uri));
        } else {
            file = new File(uri);
        }
        IdateApi.getInstance().uploadFace(file, new FaceInfoUpdateCallback(this));
    }

    public void loadFaceInfo(String id) {
        IdateApi.getInstance().collectFace(id, 0, new FaceInfoCallback(this));
    }

    public void deleteFaces(List<String> ids) {
        // Joins ids with commas and strips the trailing one, e.g. [a, b] becomes "a,b".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            sb.append(ids.get(i));
            sb.append(",");
        }
        sb.deleteCharAt(sb.length() - 1);
        IdateApi.getInstance().deleteFace(sb.toString(), new UploadCallback(this));
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
        stopped = true;
        ProtocolManager.getInstance().removeCallback(this);
    }

    @Override
    public void onLoopBackResult(int result, LoopBack loopBack) {
        if (loopBack != null) {
            switch (loopBack.getType()) {
                // custom sticker list changed
                case 33:
                    if (view != null) {
                        view.showStickers();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void uploadFaces(List<String> ids) {
        if (view != null) {
            view.showUploading();
        }
        String faceIds = UrlUtils.joinStrings(ids.toArray(new String[ids.size()]));
        IdateApi.getInstance().reorderFaces(faceIds, new SaveCallback(this));
    }

}
