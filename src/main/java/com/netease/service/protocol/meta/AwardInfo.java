/*
 * Protectable, Serializable data object for one award entry: its owner, gift, joiners, photos,
 * status, timing, winner, and linked circle, song and remark details. Fields hold whatever is set,
 * without checks, and only countDownNum starts from a non-default value. Java serialization writes
 * every field, since none is transient, so each non-null referenced object must itself be
 * serializable or writing fails.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.ArrayList;

public class AwardInfo implements Protectable, Serializable {
    private long id;
    private RankUserInfo awardUser;
    private int giftId;
    private int joinLimit;
    /**
     * The array is stored and returned by reference, so changes to it show in every holder of this
     * object.
     */
    private SmallPortraitInfo[] joinList;
    private String content;
    /**
     * hasJoin is an int kept apart from the boolean isJoined; setting one does not update the
     * other.
     */
    private int hasJoin;
    private int commentCount;
    private int status;
    private long remainTime;
    private AwardUserInfo winner;
    private int type;
    private int removeTimes;
    /**
     * The getter returns the same list object, so a caller that changes it changes this award's
     * photos.
     */
    private ArrayList<String> photoList;
    private boolean isJoined;
    private boolean topAward;
    /**
     * Stays -1 until set, so an unset count differs from an explicit count of 0.
     */
    private int countDownNum = -1;
    private int sexLimit;
    private int extraType;
    private MusicItem songInfo;

    private MsgRemarkInfo remarkInfo;

    private CircleInfo circleInfo;

    /**
     * A public field that also has getCoinBalance and setCoinBalance; a direct write and the
     * setter change the same value.
     */
    public long coinBalance;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public RankUserInfo getAwardUser() {
        return awardUser;
    }

    public void setAwardUser(RankUserInfo awardUser) {
        this.awardUser = awardUser;
    }

    public int getGiftId() {
        return giftId;
    }

    public void setGiftId(int giftId) {
        this.giftId = giftId;
    }

    public int getJoinLimit() {
        return joinLimit;
    }

    public void setJoinLimit(int joinLimit) {
        this.joinLimit = joinLimit;
    }

    public int getHasJoin() {
        return hasJoin;
    }

    public void setHasJoin(int hasJoin) {
        this.hasJoin = hasJoin;
    }

    public SmallPortraitInfo[] getJoinList() {
        return joinList;
    }

    public void setJoinList(SmallPortraitInfo[] joinList) {
        this.joinList = joinList;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public AwardUserInfo getWinner() {
        return winner;
    }

    public void setWinner(AwardUserInfo winner) {
        this.winner = winner;
    }

    public boolean isJoined() {
        return isJoined;
    }

    /**
     * Named setIsJoined, with isJoined as its getter; both act on the isJoined field.
     */
    public void setIsJoined(boolean isJoined) {
        this.isJoined = isJoined;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getRemoveTimes() {
        return removeTimes;
    }

    public void setRemoveTimes(int removeTimes) {
        this.removeTimes = removeTimes;
    }

    public ArrayList<String> getPhotoList() {
        return photoList;
    }

    public void setPhotoList(ArrayList<String> photoList) {
        this.photoList = photoList;
    }

    public boolean isTopAward() {
        return topAward;
    }

    public void setTopAward(boolean topAward) {
        this.topAward = topAward;
    }

    public int getCountDownNum() {
        return countDownNum;
    }

    public void setCountDownNum(int countDownNum) {
        this.countDownNum = countDownNum;
    }

    public int getSexLimit() {
        return sexLimit;
    }

    public void setSexLimit(int sexLimit) {
        this.sexLimit = sexLimit;
    }

    public int getExtraType() {
        return extraType;
    }

    public void setExtraType(int extraType) {
        this.extraType = extraType;
    }

    public MusicItem getSongInfo() {
        return songInfo;
    }

    public void setSongInfo(MusicItem songInfo) {
        this.songInfo = songInfo;
    }

    public MsgRemarkInfo getRemarkInfo() {
        return remarkInfo;
    }

    public void setRemarkInfo(MsgRemarkInfo remarkInfo) {
        this.remarkInfo = remarkInfo;
    }

    public CircleInfo getCircleInfo() {
        return circleInfo;
    }

    public void setCircleInfo(CircleInfo circleInfo) {
        this.circleInfo = circleInfo;
    }

    public long getCoinBalance() {
        return coinBalance;
    }

    public void setCoinBalance(long coinBalance) {
        this.coinBalance = coinBalance;
    }
}
