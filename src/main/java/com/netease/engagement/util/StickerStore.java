package com.netease.engagement.util;

import com.netease.common.storage.CacheStorage;
import com.netease.engagement.manager.CustomFaceManager;
import com.netease.service.protocol.meta.CustomStickerListResult;
import com.netease.service.protocol.meta.FaceGroupInfo;
import com.netease.service.protocol.meta.FaceInfo;
import com.netease.share.sticker.model.Sticker;
import com.netease.util.FileUtil;

/**
 * Keeps what the sticker screens fetch: a downloaded sticker group's info beside its pictures, and
 * the user's own stickers.
 */
public class StickerStore {

    /**
     * Where sticker group zips are downloaded before they are extracted.
     */
    public static final String baseDir = CacheStorage.getDownloadDir();

    private static StickerStore instance;

    public static synchronized StickerStore getInstance() {
        if (instance == null) {
            instance = new StickerStore();
        }
        return instance;
    }

    /**
     * The group info goes next to the pictures extracted into folderPath's group folder, where the
     * sticker shop finds downloaded groups.
     */
    public void saveFaceGroup(FaceGroupInfo groupInfo, String folderPath) {
        FileUtil.saveFaceGroupInfo(groupInfo);
    }

    /**
     * A sticker group with the info's id and name and no items yet.
     */
    public Sticker buildSticker(FaceGroupInfo groupInfo) {
        Sticker sticker = new Sticker();
        sticker.setId(groupInfo.getId());
        sticker.setTitle(groupInfo.getName());
        sticker.setDescription(groupInfo.getDescription());
        sticker.setSystem(false);
        return sticker;
    }

    public void saveFaceInfo(FaceInfo faceInfo) {
        CustomFaceManager.getInstance().addFace(faceInfo);
    }

    public void saveCustomStickers(CustomStickerListResult result) {
        CustomFaceManager.getInstance().updateCustomStickers(result);
    }
}
