/*
 * Wraps a single list of RankListItmeInfoInhome entries; getRankInfoList returns null until
 * setRankInfoList has stored a list.
 */
package com.netease.service.protocol.meta;

import java.util.List;

/**
 * 排行榜
 *
 */
public class RankListInfoInHome {

	
	private List<RankListItmeInfoInhome> rankInfoList;

	public List<RankListItmeInfoInhome> getRankInfoList() {
		return rankInfoList;
	}
	public void setRankInfoList(List<RankListItmeInfoInhome> rankInfoList) {
		this.rankInfoList = rankInfoList;
	}
	
}
