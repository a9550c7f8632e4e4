/*
 * Holds one red-packet record as plain mutable fields: its id, the sender's small portrait, the
 * join limit and current join count, total and gained coin amounts and a text, each read and
 * written through a matching getter and setter.
 */
package com.netease.service.protocol.meta;

/**
 * 红包信息
 */
public class PocketInfo{
	
	private long id;                    //id
	
	private SmallPortraitInfo sender;      //发红包的用户

	private int joinLimit;	            //参加人数限制

	/**
	 * No setter compares this with joinLimit, so a count above the limit, or a negative one, is
	 * stored as given.
	 */
	private int joinCount;				//现在有多少人来参加
	
	private int totalCoins;            //总共的金币

	private int gainCoins;             //获得的金币
	
	private String content;            //内容

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public SmallPortraitInfo getSender() {
		return sender;
	}

	public void setSender(SmallPortraitInfo sender) {
		this.sender = sender;
	}

	public int getJoinLimit() {
		return joinLimit;
	}

	public void setJoinLimit(int joinLimit) {
		this.joinLimit = joinLimit;
	}

	public int getJoinCount() {
		return joinCount;
	}

	public void setJoinCount(int joinCount) {
		this.joinCount = joinCount;
	}

	public int getTotalCoins() {
		return totalCoins;
	}

	public void setTotalCoins(int totalCoins) {
		this.totalCoins = totalCoins;
	}

	public int getGainCoins() {
		return gainCoins;
	}

	public void setGainCoins(int gainCoins) {
		this.gainCoins = gainCoins;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

}
