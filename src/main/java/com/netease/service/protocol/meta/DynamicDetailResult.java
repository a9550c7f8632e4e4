/*
 * Carries one DynamicInfo with an ArrayList of DynamicCommentInfo, a count and a totalCount,
 * sender and viewer black list flags, and the piaIsDelMsg string. The accessors for piaIsDelMsg
 * come before its field declaration, which Java permits.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.util.ArrayList;

public class DynamicDetailResult implements Protectable {

	public String getPiaIsDelMsg() {
		return piaIsDelMsg;
	}

	public void setPiaIsDelMsg(String piaIsDelMsg) {
		this.piaIsDelMsg = piaIsDelMsg;
	}

	private DynamicInfo dynamicInfo;
	private ArrayList<DynamicCommentInfo> commentList;
	/**
	 * count and totalCount are separate ints, and the class checks neither against the size of
	 * commentList.
	 */
	private int count;
	private int totalCount;
	private boolean senderIsAddToBlack;
	private boolean viewerIsAddToBlack;
	/**
	 * piaIsDelMsg is null until its setter is called.
	 */
	private String piaIsDelMsg;

	public DynamicInfo getDynamicInfo() {
		return dynamicInfo;
	}

	public void setDynamicInfo(DynamicInfo dynamicInfo) {
		this.dynamicInfo = dynamicInfo;
	}

	public ArrayList<DynamicCommentInfo> getCommentList() {
		return commentList;
	}

	public void setCommentList(ArrayList<DynamicCommentInfo> commentList) {
		this.commentList = commentList;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

	public boolean isSenderIsAddToBlack() {
		return senderIsAddToBlack;
	}

	public void setSenderIsAddToBlack(boolean senderIsAddToBlack) {
		this.senderIsAddToBlack = senderIsAddToBlack;
	}

	public boolean isViewerIsAddToBlack() {
		return viewerIsAddToBlack;
	}

	public void setViewerIsAddToBlack(boolean viewerIsAddToBlack) {
		this.viewerIsAddToBlack = viewerIsAddToBlack;
	}
}
