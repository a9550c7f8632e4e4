/*
 * Holds a list of GroupChatInfo entries together with their GroupInfo, plus a cert status code and
 * tip text. It also offers a helper that copies any such array into a new ArrayList, with the
 * other members being plain getters and setters.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.util.ArrayList;
import java.util.List;

/**
 * 讨论话题列表结果类
 */
public class GroupMessageList implements Protectable {

    private GroupChatInfo[] list;
    /**
     * 群信息
     */
    private GroupInfo groupInfo;
    /**
     * 提交认证提示状态
     */
    private int certStatus = 2; // 0不能提交审核 1可以提交审核 2不显示提交审核标签
    /**
     * 提交认证提示文字
     */
    private String certStatusTips = "";

    /**
     * 将数组转化成list
     *
     * @return 返回 result中的必要信息。
     */
    public List<GroupChatInfo> revertToList(GroupChatInfo[] resultArray) {
        // Ignores the list field and works only on its argument. It keeps array order and null
        // elements, turns an empty array into an empty list, and throws NullPointerException when
        // resultArray is null.
        List<GroupChatInfo> elements = new ArrayList<GroupChatInfo>();
        for (GroupChatInfo element : resultArray) {
            elements.add(element);
        }
        return elements;
    }

    /**
     * 获取list
     *
     * @return 返回 list。
     */
    public GroupChatInfo[] getList() {
        return list;
    }

    /**
     * 设置list
     *
     * @param list 要设置的 list。
     */
    public void setList(GroupChatInfo[] list) {
        this.list = list;
    }

    /**
     * 获取groupInfo
     *
     * @return 返回 groupInfo。
     */
    public GroupInfo getGroupInfo() {
        return groupInfo;
    }

    /**
     * 设置groupInfo
     *
     * @param groupInfo 要设置的 groupInfo。
     */
    public void setGroupInfo(GroupInfo groupInfo) {
        this.groupInfo = groupInfo;
    }

    /**
     * This returns 2 when never set, because the field starts at 2 rather than the int default of
     * 0. Likewise, the tip text starts as an empty string, not null.
     */
    public int getCertStatus() {
        return certStatus;
    }

    public void setCertStatus(int certStatus) {
        this.certStatus = certStatus;
    }

    public String getCertStatusTips() {
        return certStatusTips;
    }

    public void setCertStatusTips(String certStatusTips) {
        this.certStatusTips = certStatusTips;
    }

}
