/*
 * Result of fetching one group chat's details, holding a single ChatGroupInfo.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

/**
 * 获取群聊详情返回结果
 * 
 */
public class GetGroupChatResult implements Protectable{

	private ChatGroupInfo groupInfo;
	  
    /**
     * Wraps a random ChatGroupInfo sample into a result.
     */
    public static GetGroupChatResult generateTestData() {
    	GetGroupChatResult result = new GetGroupChatResult();

        result.setGroupInfo(ChatGroupInfo.generateTestData());
        return result;
    }

	public ChatGroupInfo getGroupInfo() {
		return groupInfo;
	}

	public void setGroupInfo(ChatGroupInfo groupInfo) {
		this.groupInfo = groupInfo;
	}
	
	
}
