/*
 * Pairs an int code with the CommentInfo it relates to; neither field is checked, and this class
 * gives the code no fixed meaning.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

/**
 * 
 *评论的类
 */
public class PostComment implements Protectable {

	private int code;
	
	private CommentInfo commentInfo;
	

	public int getCode() {
		return code;
	}
	public void setCode(int code) {
		this.code = code;
	}
	public CommentInfo getCommentInfo() {
		return commentInfo;
	}
	public void setCommentInfo(CommentInfo commentInfo) {
		this.commentInfo = commentInfo;
	}
	
}
