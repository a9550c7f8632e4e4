/*
 * Bundles one PocketInfo with an int coin amount and a list of PocketJoiner entries, each read and
 * written through plain accessors.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.util.List;

/**
 * 参加红包列表
 */
public class PocketJoinList implements Protectable{

	
	private PocketInfo pocketInfo;
	
	private int coins;
	
	/**
	 * The setter stores the passed list reference itself, so later changes to that list show
	 * through getJoinList.
	 */
	private List<PocketJoiner> joinList;

	public List<PocketJoiner> getJoinList() {
		return joinList;
	}

	public void setJoinList(List<PocketJoiner> joinList) {
		this.joinList = joinList;
	}

	public PocketInfo getPocketInfo() {
		return pocketInfo;
	}

	public void setPocketInfo(PocketInfo pocketInfo) {
		this.pocketInfo = pocketInfo;
	}

	public int getCoins() {
		return coins;
	}

	public void setCoins(int coins) {
		this.coins = coins;
	}

}
