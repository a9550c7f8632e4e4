/*
 * Result of a fate-line switch request: a status code and the fateType in effect, Serializable so
 * it can be stored or passed whole.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;

/**
 * 缘分线切换
 * 
 */
public class FatetypeswitchResult implements Protectable, Serializable{
	
	private int code; // 1 - 成功 2- 当前 3 -失败
	private int fateType;
	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public int getFateType() {
		return fateType;
	}
	public void setFateType(int fateType) {
		this.fateType = fateType;
	}
	
}
