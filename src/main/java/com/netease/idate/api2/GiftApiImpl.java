/*
 * Maps both gift calls onto GET requests through ApiClient. Some query names differ from the Java
 * argument names: for example, dynamicid is sent as toDynamicId and page stays page.
 */
package com.netease.idate.api2;

import com.netease.idate.api.ApiClient;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.net.request.SendGiftCallback;
import com.netease.service.protocol.meta.GiftRecords;

public final class GiftApiImpl extends GiftApi {

    @Override
    public void getGiftList(long uid, int type, int sortType, int page, LifecycleCallback<GiftRecords> callback) {
        ApiClient.get("/gift/giftlist", new ParamsBuilder().add("uid", uid).add("type", type)
                .add("sortType", sortType).add("page", page).build(), callback);
    }

    @Override
    public void sendGift(String toUserId, String giftId, String picId, int type, Long dynamicid, SendGiftCallback callback) {
        // dynamicid is a boxed Long and may be null; if ParamsBuilder keeps a null value,
        // appendQuery in RequestFactory skips it, so no toDynamicId pair appears in the URL.
        ApiClient.get("/gift/sendgift", new ParamsBuilder().add("toUserId", toUserId).add("giftId", giftId)
                .add("picId", picId).add("type", type).add("toDynamicId", dynamicid).build(), callback);
    }

}
