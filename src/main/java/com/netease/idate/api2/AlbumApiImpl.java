/*
 * Supplies the album requests declared empty in AlbumApi. Each override copies its arguments into
 * a ParamsBuilder under the server's key names, then passes the built parameters, an endpoint and
 * the caller's callback to ApiClient. Listing, info, praise and step requests use get, while
 * delete and unlock use post. No state is kept between calls, and uploadPhoto comes unchanged from
 * AlbumApi.
 */
package com.netease.idate.api2;

import com.netease.idate.api.ApiClient;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.AppraisePicInfo;
import com.netease.service.protocol.meta.GetSigPriResult;
import com.netease.service.protocol.meta.PersonPhotoMeat;
import com.netease.service.protocol.meta.PictureInfo;
import com.netease.service.protocol.meta.PictureInfos;

public final class AlbumApiImpl extends AlbumApi {

    /**
     * Sends uid as userId; shares its endpoint with getPersonPhotoList but adds a status filter
     * and no page size.
     */
    @Override
    public void getPhotoList(String uid, int type, int page, int mixPrivateView, int status, LifecycleCallback<PictureInfos> callback) {
        ParamsBuilder params = new ParamsBuilder();
        params.add("userId", uid);
        params.add("type", type);
        params.add("page", page);
        params.add("mixPrivateView", mixPrivateView);
        params.add("status", status);
        ApiClient.get("/album/getphotolist", params.build(), callback);
    }

    /**
     * ids goes out as a single pictureIds string, so any joining of several ids must happen before
     * this call.
     */
    @Override
    public void deletePhoto(int type, String ids, LifecycleCallback<Object> callback) {
        ParamsBuilder params = new ParamsBuilder();
        params.add("type", type);
        params.add("pictureIds", ids);
        ApiClient.post("/album/delphoto", params.build(), callback);
    }

    /**
     * limit is sent as countPerPage and needCount as isPreview, with the boolean handed to
     * ParamsBuilder as is.
     */
    @Override
    public void getPersonPhotoList(long userId, int type, int page, int mixPrivateView, int limit, boolean needCount, LifecycleCallback<PersonPhotoMeat> callback) {
        ParamsBuilder paramsBuilder = new ParamsBuilder()
                .add("userId", userId)
                .add("type", type)
                .add("page", page)
                .add("mixPrivateView", mixPrivateView)
                .add("countPerPage", limit)
                .add("isPreview", needCount);
        ApiClient.get("/album/getphotolist", paramsBuilder.build(), callback);
    }

    @Override
    public void getPhotoInfo(long userId, long picId, LifecycleCallback<GetSigPriResult> callback) {
        ParamsBuilder builder = new ParamsBuilder()
                .add("userId", userId)
                .add("picId", picId);
        ApiClient.get("album/getphotoinfo", builder.build(), callback);
    }

    /**
     * praisePhoto and stepPhoto send the same userId and picId keys and differ only in endpoint.
     */
    @Override
    public void praisePhoto(String uid, String picId, LifecycleCallback<AppraisePicInfo> callback) {
        ParamsBuilder builder = new ParamsBuilder()
                .add("userId", uid)
                .add("picId", picId);
        ApiClient.get("/album/praisephoto", builder.build(), callback);
    }

    @Override
    public void stepPhoto(String uid, String picId, LifecycleCallback<AppraisePicInfo> callback) {
        ParamsBuilder builder = new ParamsBuilder()
                .add("userId", uid)
                .add("picId", picId);
        ApiClient.get("/album/step", builder.build(), callback);
    }

    /**
     * Posts type, pictureId and ownerId as given, with no checks here.
     */
    @Override
    public void unlockPrivateMedia(int type, long pictureId, long ownerId, LifecycleCallback<PictureInfo> callback) {
        ParamsBuilder builder = new ParamsBuilder()
                .add("type", type)
                .add("pictureId", pictureId)
                .add("ownerId", ownerId);
        ApiClient.post("/album/unlockprivatemedia", builder.build(), callback);
    }
}
