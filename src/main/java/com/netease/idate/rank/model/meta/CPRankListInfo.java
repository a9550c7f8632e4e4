/*
 * Rank-list payload that adds a list of paired-user entries to the fields inherited from
 * RankListBaseInfo; the setter stores the given list reference.
 */
package com.netease.idate.rank.model.meta;

import com.netease.idate.common.widget.Protectable;
import com.netease.service.protocol.meta.RankListBaseInfo;

import java.io.Serializable;
import java.util.List;

public class CPRankListInfo extends RankListBaseInfo implements
		Protectable, Serializable {
	private List<CpUserInfo> cpRankList;

	public List<CpUserInfo> getCpRankList() {
		return cpRankList;
	}

	public void setCpRankList(List<CpUserInfo> cpRankList) {
		this.cpRankList = cpRankList;
	}
	
}
