/*
 * Declares the album requests, most with empty bodies that AlbumApiImpl overrides; uploadPhoto
 * alone is written here and is inherited unchanged. Each method returns nothing and reports only
 * through its LifecycleCallback. Calling an empty one on a plain AlbumApi therefore sends nothing
 * and never invokes the callback.
 */
package com.netease.idate.api2;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.netease.idate.api.ApiClient;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.AppraisePicInfo;
import com.netease.service.protocol.meta.GetSigPriResult;
import com.netease.service.protocol.meta.PersonPhotoMeat;
import com.netease.service.protocol.meta.PictureInfo;
import com.netease.service.protocol.meta.PictureInfos;
import com.netease.util.FileUtil;

import java.io.File;
import java.net.URI;

public class AlbumApi {

    public void getPhotoList(String uid, int type, int page, int mixPrivateView, int status, LifecycleCallback<PictureInfos> callback) {

    }

    public void getPersonPhotoList(long userId, int type, int page, int mixPrivateView, int limit, boolean needCount, LifecycleCallback<PersonPhotoMeat> callback) {

    }

    /**
     * 隐私图片
     */
    public void getPhotoInfo(long userId, long picId, LifecycleCallback<GetSigPriResult> callback) {

    }

    /**
     * 顶一下
     */
    public void praisePhoto(String uid, String picId, LifecycleCallback<AppraisePicInfo> callback) {

    }

    /**
     * 踩一下
     */
    public void stepPhoto(String uid, String picId, LifecycleCallback<AppraisePicInfo> callback) {

    }

    /**
     * Posts to /album/uploadphoto with File parameters chosen by type: type 2 sends a video with
     * its cover, and any other type sends one picture. So path is ignored when type is 2, and
     * videoPath and coverPicPath are ignored otherwise.
     */
    public void uploadPhoto(String path, int type, int isCamera, String videoPath, String coverPicPath, long videoDrutaion, LifecycleCallback<PictureInfo.PictureInfoWrapper> callback) {
        ParamsBuilder params = new ParamsBuilder();
        params.add("type", type);
        params.add("isCamera", isCamera);
        if (type == 2) {
            // Integer division truncates: 15500 becomes 15, and anything under 1000 sends 0.
            params.add("videoDuration", videoDrutaion / 1000);
            File videoFile = URLUtil.isFileUrl(videoPath) ? new File(URI.create(videoPath))
                    : new File(videoPath);
            params.add("video", videoFile);
            File coverFile = URLUtil.isFileUrl(coverPicPath) ? new File(URI.create(coverPicPath))
                    : new File(coverPicPath);
            params.add("videoCover", coverFile);
            // The same cover path is sent again under picture, so a type 2 upload carries the
            // cover twice.
            File picFile = URLUtil.isFileUrl(coverPicPath) ? new File(URI.create(coverPicPath))
                    : new File(coverPicPath);
            params.add("picture", picFile);
        } else {
            // A null or empty result keeps the original path, falling back to the uncompressed
            // image.
            String compressPath = FileUtil.compressImageToTemp(path);
            if (!TextUtils.isEmpty(compressPath)) {
                path = compressPath;
            }
            File file = URLUtil.isFileUrl(path) ? new File(URI.create(path))
                    : new File(path);
            params.add("picture", file);
        }
        ApiClient.post("/album/uploadphoto", params.build(), callback);
    }

    public void deletePhoto(int type, String pictureIds, LifecycleCallback<Object> callback) {

    }

    public void unlockPrivateMedia(int type, long pictureId, long ownerId, LifecycleCallback<PictureInfo> callback) {

    }
}
