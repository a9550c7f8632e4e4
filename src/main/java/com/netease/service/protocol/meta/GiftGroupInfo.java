package com.netease.service.protocol.meta;

/**
 * One gift group with its id, its name and its gifts. Each field stays at its default until set,
 * and the gift array stays null.
 */
public class GiftGroupInfo {
    /**
     * 礼物分组
     */
    private int giftGroupId;
    /**
     * 礼物分组名称
     */
    private String giftGroupName;
    /**
     * 礼物列表
     */
    private GiftInfo[] gifts;

    /**
     * 获取giftGroupId
     *
     * @return 返回 giftGroupId。
     */
    public int getGiftGroupId() {
        return giftGroupId;
    }

    /**
     * 设置giftGroupId
     *
     * @param giftGroupId 要设置的 giftGroupId。
     */
    public void setGiftGroupId(int giftGroupId) {
        this.giftGroupId = giftGroupId;
    }

    /**
     * 获取giftGroupName
     *
     * @return 返回 giftGroupName。
     */
    public String getGiftGroupName() {
        return giftGroupName;
    }

    /**
     * 设置giftGroupName
     *
     * @param giftGroupName 要设置的 giftGroupName。
     */
    public void setGiftGroupName(String giftGroupName) {
        this.giftGroupName = giftGroupName;
    }

    /**
     * 获取gifts
     *
     * @return 返回 gifts。
     */
    public GiftInfo[] getGifts() {
        // Returns the stored array, not a copy. It may be null when no list was set.
        return gifts;
    }

    /**
     * 设置gifts
     *
     * @param gifts 要设置的 gifts。
     */
    public void setGifts(GiftInfo[] gifts) {
        this.gifts = gifts;
    }

}
