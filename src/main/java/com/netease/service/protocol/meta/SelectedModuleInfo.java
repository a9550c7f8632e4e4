/*
 * Describes one module of a selected feed, tagged by type, where each type fills a different
 * payload field. Nothing in the class ties type to a payload, so callers must switch on getType()
 * and read only the field that matches. The other payload fields stay null unless set. Arrays and
 * objects are stored and returned as given, without copies.
 */
package com.netease.service.protocol.meta;

public class SelectedModuleInfo {

    /**
     * 动态icon网址
     */
    private String icon;

    /**
     * 动态主标题
     */
    private String title;

    /**
     * A value of 0, the default when never set, matches none of the listed module types.
     */
    private int type; //模块类型 1：bannerList 2：taskInfo 3：starGirl 4:热门搜索 5：招聘信息 6：荣誉榜

    /**
     * By the type comment above, this payload goes with type 3 modules.
     */
    private StarGirlInfo starGirl;

    private RankListItmeInfoInhome[] rankInfoList;

    private PiatyInfo piatyInfo;
    private MashupTopicInfo[] topiclist;
    private BestCPInfo bestcp;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Backs type 1 modules; its field is declared further down, after these accessors.
     */
    public RecommendActivityInfo[] getBannerList() {
        return bannerList;
    }

    public void setBannerList(RecommendActivityInfo[] bannerList) {
        this.bannerList = bannerList;
    }

    private RecommendActivityInfo[] bannerList;

    public StarGirlInfo getStarGirl() {
        return starGirl;
    }

    public void setStarGirl(StarGirlInfo starGirl) {
        this.starGirl = starGirl;
    }

    /**
     * Returns the stored array itself, so any change the caller makes to an element shows up in
     * this module.
     */
    public RankListItmeInfoInhome[] getRankInfoList() {
        return rankInfoList;
    }

    public void setRankInfoList(RankListItmeInfoInhome[] rankInfoList) {
        this.rankInfoList = rankInfoList;
    }

    public PiatyInfo getPiatyInfo() {
        return piatyInfo;
    }

    public void setPiatyInfo(PiatyInfo piatyInfo) {
        this.piatyInfo = piatyInfo;
    }

    public MashupTopicInfo[] getTopiclist() {
        return topiclist;
    }

    public void setTopiclist(MashupTopicInfo[] topiclist) {
        this.topiclist = topiclist;
    }

    public BestCPInfo getBestcp() {
        return bestcp;
    }

    public void setBestcp(BestCPInfo bestcp) {
        this.bestcp = bestcp;
    }

}
