/*
 * Result of a lucky pair request, holding one LuckyPairInfo; Serializable so it can be stored or
 * passed whole.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

/**
 * 获取转发圈子返回结果
 * 
 */
public class GetLuckyPairResult implements Protectable,Serializable {
	private LuckyPairInfo pairInfo;

	public LuckyPairInfo getPairInfo() {
		return pairInfo;
	}

	public void setPairInfo(LuckyPairInfo pairInfo) {
		this.pairInfo = pairInfo;
	}
	
	
}
