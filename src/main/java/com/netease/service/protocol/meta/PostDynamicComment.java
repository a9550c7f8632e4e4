/*
 * Holds a DynamicCommentInfo together with an int code; each setter stores its argument as given
 * and each getter returns it unchanged.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

/**
 * 动态评论的
 */
public class PostDynamicComment implements Protectable {

	private DynamicCommentInfo commentInfo;
	 
	private int code;

	public DynamicCommentInfo getCommentInfo() {
		return commentInfo;
	}

	public void setCommentInfo(DynamicCommentInfo commentInfo) {
		this.commentInfo = commentInfo;
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}
	
	
	
}
