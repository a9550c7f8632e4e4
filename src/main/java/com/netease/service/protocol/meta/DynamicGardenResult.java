/*
 * Carries an array of DynamicInfo, an array of visitor portraits, count, totalCount and
 * noticeCount, a showAddDynamic flag and an AdBarInfo, each behind a getter and setter.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

public class DynamicGardenResult implements Protectable {
	private DynamicInfo[] dynamicList;
	/**
	 * 足迹访客
	 */
	private SmallPortraitInfo[] dynamicVisitorList;
	/**
	 * These counts are independent ints and are not checked against the array lengths. The arrays
	 * are stored by reference and stay null until set.
	 */
	private int count;
	private int totalCount;
	private int noticeCount;
	private boolean showAddDynamic;
	private AdBarInfo adBarInfo;

	public DynamicInfo[] getDynamicList() {
		return dynamicList;
	}

	public void setDynamicList(DynamicInfo[] dynamicList) {
		this.dynamicList = dynamicList;
	}

	public SmallPortraitInfo[] getDynamicVisitorList() {
		return dynamicVisitorList;
	}

	public void setDynamicVisitorList(SmallPortraitInfo[] dynamicVisitorList) {
		this.dynamicVisitorList = dynamicVisitorList;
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

	public int getNoticeCount() {
		return noticeCount;
	}

	public void setNoticeCount(int noticeCount) {
		this.noticeCount = noticeCount;
	}

	public AdBarInfo getAdBarInfo() {
		return adBarInfo;
	}

	public void setAdBarInfo(AdBarInfo adBarInfo) {
		this.adBarInfo = adBarInfo;
	}

    /**
     * The setter for showAddDynamic comes before its getter; both use the same field, which
     * defaults to false.
     */
    public void setShowAddDynamic(boolean showAddDynamic) {
        this.showAddDynamic = showAddDynamic;
    }

    public boolean isShowAddDynamic() {
        return showAddDynamic;
    }
}
