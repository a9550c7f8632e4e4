/*
 * Reply to sending a dynamic; because it implements Serializable, DynamicInfo must be serializable
 * too for Java serialization to succeed.
 */
package com.netease.service.protocol.meta;

import java.io.Serializable;

public class SendDynamicResult implements Serializable{

	private DynamicInfo dynamicInfo;//动态信息

	public DynamicInfo getDynamicInfo() {
		return dynamicInfo;
	}

	public void setDynamicInfo(DynamicInfo dynamicInfo) {
		this.dynamicInfo = dynamicInfo;
	}

}
