/*
 * GiftInfo subclass that adds a free flag and a join limit, plus a helper that builds, saves and
 * returns a JSON test list made from the first gift group.
 */
package com.netease.service.protocol.meta;

import com.google.gson.Gson;
import com.netease.engagement.b.GiftImageLoader;

import java.util.ArrayList;

public class AwardGiftInfo extends GiftInfo {
    private static final boolean DEBUG = false;
    /**
     * 是否免费
     */
    public boolean isFree;
    /**
     * 参与上限，默认取礼物价格
     */
    public int awardJoinLimit;

    public AwardGiftInfo() {

    }

    /**
     * Copies the gift's fields one by one; the new object starts as not free, with awardJoinLimit
     * equal to the copied price, so a price of 10 gives a limit of 10.
     */
    public AwardGiftInfo(GiftInfo gift) {
        setId(gift.getId());
        setName(gift.getName());
        setType(gift.getType());
        setPrice(gift.getPrice());
        setTimes(gift.getTimes());
        setSpecialGift(gift.getSpecialGift());
        setUsercp(gift.getUsercp());
        setVipPrice(gift.getVipPrice());
        setNewVipPrice(gift.getNewVipPrice());
        setShare(gift.getShare());
        setStatus(gift.getStatus());
        setBackupId(gift.getBackupId());

        isFree = false;
        awardJoinLimit = getPrice();
    }

    /**
     * 生成测试用的礼物列表数据并保存
     */
    public static String generateTestInfo() {
        // The result carries code 0, message "success" and the converted list; it is written to
        // AwardGiftList.json and the same JSON string is returned.
        ArrayList<AwardGiftInfo> awardGiftInfos = new ArrayList<AwardGiftInfo>();
        for (GiftInfo giftInfo : GiftImageLoader.getGifts(GiftImageLoader.getGiftGroups()[0])) {
            awardGiftInfos.add(new AwardGiftInfo(giftInfo));
        }
        Gson gson = new Gson();
        DebugData.BaseDataTest dataTest = new DebugData.BaseDataTest();
        dataTest.code = 0;
        dataTest.message = "success";
        dataTest.data = awardGiftInfos;

        String result = gson.toJson(dataTest);
        DebugData.saveTestData("AwardGiftList.json", result);
        return result;
    }

}
