package com.netease.service.protocol.meta;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;

import java.util.Random;

//==================================================
//================== 动态通知信息==================
//消息分类
//配图
//发送者，动态id，时间戳
//评论id
//是否已读标记
//==================================================
public class DynamicNoticeInfo {
	
	private SmallPortraitInfo senderInfo; // 发送者信息
	
	private long did;
	
	private String typeDesc;
	
    private String content;

	private String mediaUrl;

	private String text;

	private long time;
	
	private int type;
	
	private boolean isRead;
	
	private long dynamicOwner;
	
	private long commentId;
	
	private int dynamicType;
	
	private int circleFollower;
	
	/**
	 * Stored as an int, while did and dynamicOwner are longs.
	 */
	private int cid;//圈子ID
	
	private PiaInfo dynamicPiaInfo;

	/**
	 * Values for the type field. They are not contiguous: 0–3, 5–8, 10–12 and 20 are used.
	 */
	public static final int PraiseState = 0; //点赞
	
	public static final int DynamicState = 1; //动态
	public static final int ReplyState = 2; //回复
	public static final int FailState = 3; //失败
	
	public static final int TYPE_CIRCLE_FOLLOWED = 10; //圈子相关通知系统消息,被人关注
	/**
	 * Same type code space as the other constants.
	 */
	public static final int LuckyPard = 6;  
	public static final int DyanmicPia = 5;
	
	
	public static final int TYPE_LUCKY_CARD_BINGO = 11; //圈子相关通知,中奖和未中奖合并 转发圈子动态中奖

    public static final int TYPE_DYNAMIC_AT = 7; //动态@
    public static final int TYPE_DYNAMIC_COMMENT_AT = 8; //动态@评论
	public static final int TYPE_PIA_REPLY = 20; //触发表白
	
	public static final int TYPE_CIRCLE_RECOMMED = 12; //圈子推荐
	
	/**
	 * Test data: senderInfo is an empty SmallPortraitInfo. The type description and text come from
	 * string resources, and type is always DyanmicPia (5).
	 */
	public static DynamicNoticeInfo generateTestData() {
		DynamicNoticeInfo dynamicInfo = new DynamicNoticeInfo();
		dynamicInfo.setSenderInfo(new SmallPortraitInfo());
        Random random = new Random();
        // Random long, so did and time may be negative.
        dynamicInfo.setDid(random.nextLong());
        dynamicInfo.setTime(random.nextLong());
        dynamicInfo.setTypeDesc(EngagementApp.getInstance().getResources().getString(R.string.string_688909655));
        dynamicInfo.setContent(DebugData.getLongText());
        dynamicInfo.setMediaUrl("http://img.cdn.example/0/30/ce6de04a6366225dff71ab6a4dd3f7df/483000/dynamic/p1440149166885_1?imageView&quality=100&type=webp");
        dynamicInfo.setText(EngagementApp.getInstance().getResources().getString(R.string.string_abs_693381002));
        dynamicInfo.setType(DyanmicPia);
        return dynamicInfo;
	}
	
	/**
	 * @return the senderInfo
	 */
	public SmallPortraitInfo getSenderInfo() {
		return senderInfo;
	}

	/**
	 * @param senderInfo the senderInfo to set
	 */
	public void setSenderInfo(SmallPortraitInfo senderInfo) {
		this.senderInfo = senderInfo;
	}

	/**
	 * @return the did
	 */
	public long getDid() {
		return did;
	}

	/**
	 * @param did the did to set
	 */
	public void setDid(long did) {
		this.did = did;
	}

	/**
	 * @return the typeDesc
	 */
	public String getTypeDesc() {
		return typeDesc;
	}

	/**
	 * @param typeDesc the typeDesc to set
	 */
	public void setTypeDesc(String typeDesc) {
		this.typeDesc = typeDesc;
	}

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

	/**
	 * @return the mediaUrl
	 */
	public String getMediaUrl() {
		return mediaUrl;
	}

	/**
	 * @param mediaUrl the mediaUrl to set
	 */
	public void setMediaUrl(String mediaUrl) {
		this.mediaUrl = mediaUrl;
	}

	/**
	 * @return the text
	 */
	public String getText() {
		return text;
	}

	/**
	 * @param text the text to set
	 */
	public void setText(String text) {
		this.text = text;
	}

	/**
	 * @return the time
	 */
	public long getTime() {
		return time;
	}

	/**
	 * @param time the time to set
	 */
	public void setTime(long time) {
		this.time = time;
	}

	/**
	 * @return the type
	 */
	public int getType() {
		return type;
	}

	/**
	 * @param type the type to set
	 */
	public void setType(int type) {
		this.type = type;
	}

	/**
	 * @return the isRead
	 */
	public boolean isRead() {
		return isRead;
	}

	/**
	 * @param isRead the isRead to set
	 */
	public void setIsRead(boolean isRead) {
		this.isRead = isRead;
	}

	/**
	 * @return the dynamicOwner
	 */
	public long getDynamicOwner() {
		return dynamicOwner;
	}

	/**
	 * @param dynamicOwner the dynamicOwner to set
	 */
	public void setDynamicOwner(long dynamicOwner) {
		this.dynamicOwner = dynamicOwner;
	}

	/**
	 * @return the commentId
	 */
	public long getCommentId() {
		return commentId;
	}

	/**
	 * @param commentId the commentId to set
	 */
	public void setCommentId(long commentId) {
		this.commentId = commentId;
	}
	
	public int getDynamicType() {
		return dynamicType;
	}

	public void setDynamicType(int dynamicType) {
		this.dynamicType = dynamicType;
	}
	
	public int getCircleFollower() {
		return circleFollower;
	}

	public void setCircleFollower(int circleFollower) {
		this.circleFollower = circleFollower;
	}
	
	public int getCid() {
		return cid;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}
	
	public PiaInfo getDynamicPiaInfo() {
		return dynamicPiaInfo;
	}

	public void setDynamicPiaInfo(PiaInfo dynamicPiaInfo) {
		this.dynamicPiaInfo = dynamicPiaInfo;
	}
}
