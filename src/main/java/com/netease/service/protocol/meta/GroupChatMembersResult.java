/*
 * Wraps an array of SmallPortraitInfo entries, and can build a randomly filled instance for
 * testing.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.util.Random;

public class GroupChatMembersResult implements Protectable {
    /**
     * 群成员列表
     */
    private SmallPortraitInfo[] list;

    /**
     * 模拟数据
     *
     * @return 返回 list。
     */
    public static GroupChatMembersResult generateTestData() {
        GroupChatMembersResult mReslut = new GroupChatMembersResult();
        Random mRandom = new Random();
        int listSize;
        // A coin flip picks the size: either exactly 100 entries, or nextInt(10) + 1, which gives
        // 1 to 10, so the test list is never empty.
        if (mRandom.nextBoolean()) {
            listSize = 100;
        } else {
            listSize = mRandom.nextInt(10) + 1;
        }
        // The array is installed first and then filled through getList(), so every slot is written
        // into the same array this result holds.
        mReslut.setList(new SmallPortraitInfo[listSize]);
        for (int i = 0; i < listSize; i++) {
            mReslut.getList()[i] = SmallPortraitInfo.generateTestData();
        }

        return mReslut;
    }

    /**
     * 获取list
     *
     * @return 返回 list。
     */
    public SmallPortraitInfo[] getList() {
        return list;
    }

    /**
     * 设置list
     *
     * @param list 要设置的 list。
     */
    public void setList(SmallPortraitInfo[] list) {
        this.list = list;
    }

}
