/*
 * Plain data holder for the female-side recommendation list: the user's info, awards, banner
 * activities, recommended users, a page total, a notice count and two tip texts.
 */
package com.netease.service.protocol.meta;

import java.util.ArrayList;

/**
 * 推荐列表数据(女生)
 */
public class RecListInfoForFemale {
    
    public int noticeCount;
    /**
     * 用户信息
     */
    public UserInfo userInfo;
    
    public ArrayList<AwardInfo> awardList;
    
    /**
     * 轮播banner推荐位
     */
    public ArrayList<RecommendActivityInfo> bannerList;
    
    /**
     * 总页数
     */
    public int totalPage;
    
    public ArrayList<RecommendUserInfo> userList;
    
    public String forceRealAuthTips;
}
