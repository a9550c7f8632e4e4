package com.netease.idate.api2;

import android.support.annotation.NonNull;

import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.CustomStickerListResult;
import com.netease.service.protocol.meta.FaceGroupDwonloadInfo;
import com.netease.service.protocol.meta.FaceGroupInfoWrapper;
import com.netease.service.protocol.meta.FaceInfoWrapper;

import java.io.File;

/**
 * Default face API. Every method returns without a request or callback; FaceApi overrides them
 * all.
 */
public class FaceApiBase {
    /**
     * 获取系统表情列表
     *
     * @param page     页码
     * @param callback 回调
     */
    public void getFaceList(int page, @NonNull LifecycleCallback<FaceGroupDwonloadInfo> callback) {
        return;
    }

    public void getFaceInfo(String faceId, @NonNull LifecycleCallback<FaceGroupInfoWrapper> callback) {
        return;
    }

    /**
     * 上传自定义表情
     *
     * @param file     表情文件
     * @param callback 回调
     */
    public void uploadFace(@NonNull File file, @NonNull LifecycleCallback<FaceInfoWrapper> callback) {
        return;
    }

    /**
     * 删除自定义表情
     *
     * @param faceIds  表情id列表
     * @param callback 回调
     */
    public void deleteFaces(@NonNull String faceIds, @NonNull LifecycleCallback<Object> callback) {
        // faceIds is one string holding the list of ids.
        return;
    }

    /**
     * 获取自定义表情列表
     *
     * @param lastmodified 最后修改时间
     * @param callback     回调
     */
    public void getCustomStickerList(@NonNull long lastmodified, @NonNull LifecycleCallback<CustomStickerListResult> callback) {
        return;
    }


    /**
     * 收藏表情
     * @param faceId  表情id
     * @param fromType 来源类型
     */
    public void collectFace(String faceId, int fromType, @NonNull LifecycleCallback<FaceInfoWrapper> callback){
        return;
    }

    /**
     *  重新排序表情
     *  @param  faceIds  表情id
     *  @param callback   回调
     */
    public void reorderFaces(String faceIds, LifecycleCallback<Object> callback) {
        return;
    }
}
