/*
 * Reply to sending a chat message. It carries an upload token, a coin balance, the MessageInfo,
 * and several prompt codes, texts and counters for display. Fields are declared in scattered
 * groups, but each has a plain getter and setter pair. Primitive fields read 0 and object fields
 * null unless the reply sets them.
 */
package com.netease.service.protocol.meta;

public class SendMsgResult {
	private NosUploadToken token;
	/**
	 * Kept as long while the counters below are int, so the getter and setter must also use long.
	 */
	private long 		coinBalance;

	/**
	 * 0, the default when never set, matches none of the listed prompt types, so callers should
	 * treat it as no prompt.
	 */
	private int tipsType; //1:查看红心弹框提示 2：查看会员头像的弹框提示 3：查看会员视频的弹框提示
	private MessageInfo messageInfo;
	/**
	 * Free prompt text, separate from the numeric tipsType code above.
	 */
	private String tips;

	public NosUploadToken getToken() {
		return token;
	}

	public void setToken(NosUploadToken token) {
		this.token = token;
	}

	public long getCoinBalance() {
		return coinBalance;
	}

	public void setCoinBalance(long coinBalance) {
		this.coinBalance = coinBalance;
	}


	public MessageInfo getMessageInfo() {
		return messageInfo;
	}

	public void setMessageInfo(MessageInfo messageInfo) {
		this.messageInfo = messageInfo;
	}

	/**
	 * These reward fields and thanks are declared apart from the first group but are read and
	 * written the same way.
	 */
	private int rewardTipsId;
	private String rewardTips;

	private String thanks;

	public int getTipsType() {
		return tipsType;
	}

	public void setTipsType(int tipsType) {
		this.tipsType = tipsType;
	}

	public int getRewardTipsId() {
		return rewardTipsId;
	}

	public void setRewardTipsId(int rewardTipsId) {
		this.rewardTipsId = rewardTipsId;
	}

	public String getRewardTips() {
		return rewardTips;
	}

	public void setRewardTips(String rewardTips) {
		this.rewardTips = rewardTips;
	}




	public String getThanks() {
		return thanks;
	}

	public void setThanks(String thanks) {
		this.thanks = thanks;
	}

	/**
	 * Relationship and level figures returned with the message; each stays 0 unless set, which
	 * callers cannot tell apart from a real zero.
	 */
	private int usercp;
	private int intimacy;
	private int userLevel;
	private int matchType;

	public int getUsercp() {
		return usercp;
	}

	public void setUsercp(int usercp) {
		this.usercp = usercp;
	}

	public int getIntimacy() {
		return intimacy;
	}

	public void setIntimacy(int intimacy) {
		this.intimacy = intimacy;
	}

	public int getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(int userLevel) {
		this.userLevel = userLevel;
	}

	public int getMatchType() {
		return matchType;
	}

	public void setMatchType(int matchType) {
		this.matchType = matchType;
	}

	public String getTips() {
		return tips;
	}

	public void setTips(String tips) {
		this.tips = tips;
	}
}
