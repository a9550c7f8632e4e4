/*
 * Declares the gift list and send-gift requests with empty bodies that do nothing. GiftApiImpl
 * overrides both to issue the actual calls.
 */
package com.netease.idate.api2;

import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.net.request.SendGiftCallback;
import com.netease.service.protocol.meta.GiftRecords;

public class GiftApi {

    public void getGiftList(long touid, int type, int sortType, int curPage, LifecycleCallback<GiftRecords> callback) {

    }
    
    public void sendGift(String toUserId, String giftId, String picId, int type, Long dynamicid, SendGiftCallback callback) {
        
    }

}
