/*
 * Carries one page of a circle's feed: a list of DynamicInfo entries plus optional side data,
 * namely a PiatyInfo, star-girl, best-CP and banner lists. It also holds the CircleInfo itself,
 * the viewer's owner, official and follow flags, two counts, an official circle type, two message
 * strings and a timestamp. The class is Serializable and Protectable and has only getters and
 * setters. Every reference field is null and every flag false until set.
 */
package com.netease.idate.circle.common.module;

import com.netease.idate.circle.detail.model.BannerInfo;
import com.netease.idate.common.widget.Protectable;
import com.netease.service.protocol.meta.BestCPInfo;
import com.netease.service.protocol.meta.DynamicInfo;
import com.netease.service.protocol.meta.PiatyInfo;
import com.netease.service.protocol.meta.StarGirlInfo;

import java.io.Serializable;
import java.util.List;

public class CircleListInfo implements Protectable, Serializable {
    /**
     * The page's entries; count and totalCount are not tied to its size by any code here.
     */
    private List<DynamicInfo> list;
    private PiatyInfo piatyInfo;
    private List<StarGirlInfo> starGirlInfos;
    private List<BestCPInfo> bestcpInfos;
    private List<BannerInfo> bannerInfos;
    private CircleInfo circleInfo;
    /**
     * Setters for these three flags are named setIsCircleOwner, setIsOfficialCircle and
     * setIsFollow, while the getters are isCircleOwner, isOfficialCircle and isFollow.
     */
    private boolean isCircleOwner;
    private boolean isOfficialCircle;
    private boolean isFollow;
    /**
     * count and totalCount are set independently; nothing here keeps count at or below totalCount.
     */
    private int count;
    private int totalCount;
    private int officialCircleType;
    private String operMessage;
    private String pageMessage;
    /**
     * Kept as a String and never parsed here, so this class puts no format rule on it.
     */
    private String timestamp;

    public List<BannerInfo> getBannerInfos() {
        return bannerInfos;
    }

    public void setBannerInfos(List<BannerInfo> bannerInfos) {
        this.bannerInfos = bannerInfos;
    }

    public int getOfficialCircleType() {
        return officialCircleType;
    }

    public void setOfficialCircleType(int officialCircleType) {
        this.officialCircleType = officialCircleType;
    }

    public boolean isCircleOwner() {
        return isCircleOwner;
    }

    public void setIsCircleOwner(boolean isCircleOwner) {
        this.isCircleOwner = isCircleOwner;
    }

    public boolean isOfficialCircle() {
        return isOfficialCircle;
    }

    public void setIsOfficialCircle(boolean isOfficialCircle) {
        this.isOfficialCircle = isOfficialCircle;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public CircleInfo getCircleInfo() {
        return circleInfo;
    }

    public void setCircleInfo(CircleInfo circleInfo) {
        this.circleInfo = circleInfo;
    }

    public PiatyInfo getPiatyInfo() {
        return piatyInfo;
    }

    public void setPiatyInfo(PiatyInfo piatyInfo) {
        this.piatyInfo = piatyInfo;
    }

    public List<StarGirlInfo> getStarGirlInfos() {
        return starGirlInfos;
    }

    public void setStarGirlInfos(List<StarGirlInfo> starGirlInfos) {
        this.starGirlInfos = starGirlInfos;
    }

    public List<BestCPInfo> getBestcpInfos() {
        return bestcpInfos;
    }

    public void setBestcpInfos(List<BestCPInfo> bestcpInfos) {
        this.bestcpInfos = bestcpInfos;
    }

    public List<DynamicInfo> getList() {
        return list;
    }

    public void setList(List<DynamicInfo> list) {
        this.list = list;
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

    /**
     * Placed apart from isFollow, but it pairs with that getter.
     */
    public void setIsFollow(boolean isFollow) {
        this.isFollow = isFollow;
    }

    public String getOperMessage() {return this.operMessage;}

    public void setOperMessage(String operMessage) {this.operMessage = operMessage;}

    public String getPageMessage() {return this.pageMessage;}

    public void setPageMessage(String pageMessage) {this.pageMessage = pageMessage;}

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
