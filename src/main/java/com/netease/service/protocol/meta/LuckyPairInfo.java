/*
 * Describes one pairing. It holds its id and the group built for it, the sender and receiver
 * portraits, status, type and time, a gift id and unit price for each side, and a
 * CircleSimpleInfo. Apart from plain accessors, generateTestData fills an instance with random
 * values. In that test data the group and circle fields are left null.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.circle.friendsdynamic.model.CircleSimpleInfo;
import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Random;

public class LuckyPairInfo implements Protectable, Serializable {

    private long id;
    /**
     * 用户发起匹配时 系统建的群
     */
    private GroupInfo groupInfo;
    /**
     * 主动发起人
     */
    private SmallPortraitInfo sender;
    /**
     * 等待别人接受邀请后跳聊 则无接收方
     */
    private SmallPortraitInfo receiver;


    /**
     * 匹配状态
     * 1 等待配对
     * 2 已经配对成功
     * 3 配对失败（超时）
     */
    private int status;
    /**
     * 匹配类型
     * 0.系统匹配
     * 1.邀请好友
     */
    private int type;

    /**
     * 配对时间
     */
    private long time;

    /**
     * 送礼物信息
     */
    private int senderGiftId, // 发送者赠送的礼物 ID
            senderGiftPrice, // 发送者赠送的礼物单价
            receiverGiftId, // 接收者赠送的礼物 ID
            receiverGiftPrice; // 接收者赠送的礼物单价

    private CircleSimpleInfo circleSimpleInfo;

    /**
     * Every random value falls in a range set by the Random call used, as traced on the lines
     * below. The id comes from nextInt(100000000), so it lies between 0 and 99999999 and is
     * widened to long. The time is the current epoch milliseconds.
     */
    public static LuckyPairInfo generateTestData() {
        LuckyPairInfo info = new LuckyPairInfo();
        Random random = new Random();
        info.setId(random.nextInt(100000000));
        info.setSender(SmallPortraitInfo.generateTestData());
        info.setReceiver(SmallPortraitInfo.generateTestData());
        // Here nextInt(3) returns 0, 1 or 2, so status becomes 1, 2 or 3, which matches the three
        // documented states. Type comes from nextInt(2), so it is 0 or 1, which matches the two
        // documented types.
        info.setStatus(1 + random.nextInt(3));
        info.setType(random.nextInt(2));
        info.setTime(Calendar.getInstance().getTimeInMillis());
        // The sender gift id is only 0 or 1, while both gift prices come from nextInt(10_000),
        // giving 0 to 9999.
        info.setSenderGiftId(random.nextInt(2));
        info.setSenderGiftPrice(random.nextInt(10_000));
        // Half the time this is forced to 0. Otherwise it comes from nextInt(10), which can also
        // be 0, so 0 comes up with a probability of 0.5 + 0.5 × 0.1 = 0.55.
        info.setReceiverGiftId(random.nextBoolean() ? 0 : random.nextInt(10));
        info.setReceiverGiftPrice(random.nextInt(10_000));
        return info;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }


    public SmallPortraitInfo getSender() {
        return sender;
    }

    public void setSender(SmallPortraitInfo sender) {
        this.sender = sender;
    }

    public SmallPortraitInfo getReceiver() {
        return receiver;
    }

    public void setReceiver(SmallPortraitInfo receiver) {
        this.receiver = receiver;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getSenderGiftId() {
        return senderGiftId;
    }

    public void setSenderGiftId(int senderGiftId) {
        this.senderGiftId = senderGiftId;
    }

    public int getSenderGiftPrice() {
        return senderGiftPrice;
    }

    public void setSenderGiftPrice(int senderGiftPrice) {
        this.senderGiftPrice = senderGiftPrice;
    }

    public int getReceiverGiftId() {
        return receiverGiftId;
    }

    public void setReceiverGiftId(int receiverGiftId) {
        this.receiverGiftId = receiverGiftId;
    }

    public int getReceiverGiftPrice() {
        return receiverGiftPrice;
    }

    public void setReceiverGiftPrice(int receiverGiftPrice) {
        this.receiverGiftPrice = receiverGiftPrice;
    }

    public CircleSimpleInfo getCircleSimpleInfo() {
        return circleSimpleInfo;
    }

    public void setCircleSimpleInfo(CircleSimpleInfo circleSimpleInfo) {
        this.circleSimpleInfo = circleSimpleInfo;
    }
}
