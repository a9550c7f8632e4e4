/*
 * Holds a list of RecommendUserInfo in cityUserList, the current UserInfo and a total page count,
 * with plain accessors and no checks; unlike RecListInfo it does not implement Protectable.
 */
package com.netease.service.protocol.meta;

import java.util.ArrayList;

public class RecTongchegnListInfoForFemale {

	private ArrayList<RecommendUserInfo> cityUserList;

	private UserInfo userInfo;

	private int totalPage;

	public ArrayList<RecommendUserInfo> getCityUserList() {
		return cityUserList;
	}

	public void setCityUserList(ArrayList<RecommendUserInfo> cityUserList) {
		this.cityUserList = cityUserList;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public void setTotalPage(int totalPage) {
		this.totalPage = totalPage;
	}

}
