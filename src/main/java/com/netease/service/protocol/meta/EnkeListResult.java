/*
 * Result of an admirer list request: a list of AdmirerUserInfo with count and totalCount, one
 * hidden user's nick and id, the admirer ranked nearest, and a tips string. Every accessor stores
 * or returns the reference as given, with no copying or checks, so a caller editing the returned
 * list changes this result.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.util.ArrayList;

public class EnkeListResult implements Protectable {
    private ArrayList<AdmirerUserInfo> loveList;//用户信息列表
    private int count;
    private int totalCount;
    private String hideNick;//隐藏的昵称
    private long hideUid;//隐藏的用户id
    private AdmirerUserInfo currentAdmirer; // 离男神最近的人
    private String tips; // 男神说的话
    
    public ArrayList<AdmirerUserInfo> getLoveList() {
		return loveList;
	}
	public void setLoveList(ArrayList<AdmirerUserInfo> loveList) {
		this.loveList = loveList;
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
	public String getHideNick() {
		return hideNick;
	}
	public void setHideNick(String hideNick) {
		this.hideNick = hideNick;
	}
	public long getHideUid() {
		return hideUid;
	}
	public void setHideUid(long hideUid) {
		this.hideUid = hideUid;
	}
	public AdmirerUserInfo getCurrentAdmirer() {
		return currentAdmirer;
	}
	public void setCurrentAdmirer(AdmirerUserInfo currentAdmirer) {
		this.currentAdmirer = currentAdmirer;
	}
	public String getTips() {
		return tips;
	}
	public void setTips(String tips) {
		this.tips = tips;
	}
}
