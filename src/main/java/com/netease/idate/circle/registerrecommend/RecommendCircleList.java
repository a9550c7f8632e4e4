/*
 * Serializable response body of the recommend-circles request; its list may be null, and the
 * callback passes that on as it is.
 */
package com.netease.idate.circle.registerrecommend;

import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.List;

public class RecommendCircleList implements Protectable, Serializable{
	private List<CircleInfo> recommendList;

	public List<CircleInfo> getRecommendList() {
		return recommendList;
	}

	public void setRecommendList(List<CircleInfo> recommendList) {
		this.recommendList = recommendList;
	}
}
