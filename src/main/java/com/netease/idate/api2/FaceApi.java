/*
 * Sends the face and sticker requests declared by FaceApiBase. Each override builds parameters and
 * calls ApiClient.get or ApiClient.post with the caller's callback. Uploading and reordering use
 * POST; listing, info, deletion and collecting use GET.
 */
package com.netease.idate.api2;

import com.netease.idate.api.ApiClient;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.http.ParamsBuilder;
import com.netease.service.protocol.meta.CustomStickerListResult;
import com.netease.service.protocol.meta.FaceGroupDwonloadInfo;
import com.netease.service.protocol.meta.FaceGroupInfoWrapper;
import com.netease.service.protocol.meta.FaceInfoWrapper;

import java.io.File;

public final class FaceApi extends FaceApiBase {

    @Override
    public void getFaceList(int page, LifecycleCallback<FaceGroupDwonloadInfo> callback) {
        ApiClient.get("/face/facelist",
                new ParamsBuilder().add("page", page).build(), callback);
    }

    @Override
    public void getFaceInfo(String faceId, LifecycleCallback<FaceGroupInfoWrapper> callback) {
        ApiClient.get("/face/faceinfo",
                new ParamsBuilder().add("id", faceId).build(), callback);
    }

    /**
     * The File object itself is added under the key face, so the upload depends on ParamsBuilder
     * and ApiClient accepting a File value.
     */
    @Override
    public void uploadFace(File file, LifecycleCallback<FaceInfoWrapper> callback) {
        ApiClient.post("/face/upload",
                new ParamsBuilder().add("face", file).build(), callback);
    }

    /**
     * Deletion uses GET and sends faceIds as one string.
     */
    @Override
    public void deleteFaces(String faceIds, LifecycleCallback<Object> callback) {
        ApiClient.get("/face/delete",
                new ParamsBuilder().add("faceIds", faceIds).build(), callback);
    }

    /**
     * Sends the long lastmodified value as is and expects a CustomStickerListResult.
     */
    @Override
    public void getCustomStickerList(long lastmodified, LifecycleCallback<CustomStickerListResult> callback) {
        ApiClient.get("/face/list",
                new ParamsBuilder().add("lastmodified", lastmodified).build(), callback);
    }

    @Override
    public void collectFace(String faceId, int fromType, LifecycleCallback<FaceInfoWrapper> callback) {
        ApiClient.get("/face/collect",
                new ParamsBuilder().add("faceId", faceId).add("fromType", fromType).build(), callback);
    }

    /**
     * Posts the faceIds string under the same key that deleteFaces uses.
     */
    @Override
    public void reorderFaces(String faceIds, LifecycleCallback<Object> callback) {
        ApiClient.post("/face/reorder",
                new ParamsBuilder().add("faceIds", faceIds).build(), callback);
    }
}
