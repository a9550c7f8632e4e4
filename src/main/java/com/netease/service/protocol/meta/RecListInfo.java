/*
 * Gathers the data for a user recommendation query: a main recommended-user list, a same-city
 * list, a rank list, the current UserInfo, a total page count, a banner and portrait-state fields.
 * All values are plain fields set and read through accessors, with no logic tying one field to
 * another.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.util.ArrayList;
import java.util.List;

/** 封装查询：用户推荐实体类 */
public class RecListInfo implements Protectable{

	/**
	 * Both lists are declared as ArrayList, so their setters accept only ArrayList at compile
	 * time, while rankList accepts any List.
	 */
	private ArrayList<RecommendUserInfo> list;
	private ArrayList<RecommendUserInfo> sameCityList;

	private UserInfo userInfo;

	/**
	 * Stored as given with no check against the size of list; zero or negative values are not
	 * rejected.
	 */
	private int totalPage;
	private AdvancedUserBanner advancedUserBanner;
	/**
	 * 是否有头像
	 */
	private boolean hasPortrait;
	/**
	 * 头像的审核的状态
	 */
	private String portraitStatus;
	/**
	 * 用户显示提醒
	 */
	private String portraitTips;
	private String targetUrl;

	/**
	 * 排行榜数据
	 */
	private List<RecommendUserInfo> rankList;

	public String getTargetUrl() {
		return targetUrl;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	/**
	 * These accessors read and write advancedUserBanner under the name AgentInviteUserBanner; no
	 * accessor uses the field's own name.
	 */
	public AdvancedUserBanner getAgentInviteUserBanner() {
		return advancedUserBanner;
	}

	public void setAgentInviteUserBanner(AdvancedUserBanner advancedUserBanner) {
		this.advancedUserBanner = advancedUserBanner;
	}

	public ArrayList<RecommendUserInfo> getList() {
		return list;
	}

	public void setList(ArrayList<RecommendUserInfo> list) {
		this.list = list;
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

	public ArrayList<RecommendUserInfo> getSameCityList() {
		return sameCityList;
	}

	public void setSameCityList(ArrayList<RecommendUserInfo> sameCityList) {
		this.sameCityList = sameCityList;
	}

    public boolean isHasPortrait() {
        return hasPortrait;
    }

    public void setHasPortrait(boolean hasPortrait) {
        this.hasPortrait = hasPortrait;
    }

    public String getPortraitStatus() {
        return portraitStatus;
    }

    public void setPortraitStatus(String portraitStatus) {
        this.portraitStatus = portraitStatus;
    }

    public String getPortraitTips() {
        return portraitTips;
    }

    public void setPortraitTips(String portraitTips) {
        this.portraitTips = portraitTips;
    }

	public List<RecommendUserInfo> getRankList() {
		return rankList;
	}

	public void setRankList(List<RecommendUserInfo> rankList) {
		this.rankList = rankList;
	}
}
