package com.netease.idate.circle.common.module;

import com.netease.idate.common.widget.Protectable;
import com.netease.service.protocol.meta.RecommendActivityInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Recommendation response holding recommended and new circles as CircleRecommand items, plus
 * banner activities. No field has a default, so any list the response leaves out stays null.
 */
public class CircleRecommandInfo implements Protectable, Serializable {
    private List<CircleRecommand> reclist;// 推荐圈子信息列表
    private List<CircleRecommand> newlist;// 新同圈子信息列表
    private List<RecommendActivityInfo> banner;

    public List<CircleRecommand> getReclist() {
        return reclist;
    }

    public void setReclist(List<CircleRecommand> reclist) {
        this.reclist = reclist;
    }

    public List<CircleRecommand> getNewlist() {
        return newlist;
    }

    public void setNewlist(List<CircleRecommand> newlist) {
        this.newlist = newlist;
    }

    public List<RecommendActivityInfo> getBanner() {
        return banner;
    }

    public void setBanner(List<RecommendActivityInfo> banner) {
        this.banner = banner;
    }
}
