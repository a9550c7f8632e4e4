/*
 * Describes one red-packet participant: the joiner's small portrait, an int coin amount and a join
 * time held as a long, each with a plain getter and setter.
 */
package com.netease.service.protocol.meta;

/**
 * 红包参加者
 */
public class PocketJoiner {

	private SmallPortraitInfo joiner;
	
	private int coins;
	
	private long joinTime;

	public SmallPortraitInfo getJoiner() {
		return joiner;
	}

	public void setJoiner(SmallPortraitInfo joiner) {
		this.joiner = joiner;
	}

	public long getJoinTime() {
		return joinTime;
	}

	public void setJoinTime(long joinTime) {
		this.joinTime = joinTime;
	}

	public int getCoins() {
		return coins;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}
	
	
	
}
