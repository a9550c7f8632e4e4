package com.netease.engagement.manager;

import com.netease.service.config.AppSettings;
import com.netease.service.protocol.meta.CustomStickerListResult;
import com.netease.service.protocol.meta.FaceInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * The signed-in user's own stickers (custom faces), in the order the server keeps them.
 */
public class CustomFaceManager {

    private static CustomFaceManager instance;

    private final List<FaceInfo> faces = new ArrayList<FaceInfo>();

    public static synchronized CustomFaceManager getInstance() {
        if (instance == null) {
            instance = new CustomFaceManager();
        }
        return instance;
    }

    public synchronized List<FaceInfo> getFaces() {
        return faces;
    }

    public synchronized FaceInfo getFace(int position) {
        return faces.get(position);
    }

    public synchronized int getFaceCount() {
        return faces.size();
    }

    public synchronized boolean contains(String faceId) {
        for (FaceInfo face : faces) {
            if (face.getId() != null && face.getId().equals(faceId)) {
                return true;
            }
        }
        return false;
    }

    public synchronized boolean hasSelectedFace() {
        for (FaceInfo face : faces) {
            if (face.isSelected()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A new sticker goes to the end of the list, unless it is there already.
     */
    public synchronized void addFace(FaceInfo face) {
        if (face != null && !contains(face.getId())) {
            faces.add(face);
        }
    }

    /**
     * The server's list replaces the kept one, and its time becomes the next sync tag.
     */
    public synchronized void updateCustomStickers(CustomStickerListResult result) {
        if (result.getList() != null) {
            faces.clear();
            faces.addAll(result.getList());
        }
        AppSettings.setLastSyncTime(result.getLastmodified());
    }
}
