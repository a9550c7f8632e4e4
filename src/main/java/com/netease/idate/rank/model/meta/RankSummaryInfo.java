/*
 * Summary payload holding a list of RankSummaryItem entries, which the presenter searches by id,
 * plus a boolean flag nv.
 */
package com.netease.idate.rank.model.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.List;

public class RankSummaryInfo implements Protectable,Serializable{
	/**
	 * May be null; findItem in the presenter then treats the summary as having no items.
	 */
	private List<RankSummaryItem> rankInfoList;
	private boolean nv;

	public List<RankSummaryItem> getRankInfoList() {
		return rankInfoList;
	}

	public void setRankInfoList(List<RankSummaryItem> rankInfoList) {
		this.rankInfoList = rankInfoList;
	}

	public boolean isNv() {
		return nv;
	}

	public void setNv(boolean nv) {
		this.nv = nv;
	}

}
