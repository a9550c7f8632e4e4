/*
 * Carries a red packet's status code, a tip text for that status and the PocketInfo it refers to.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

/**
 * 
 *品币领取情况
 */
public class PocketState implements Protectable{

	/**
	 * The constants below give codes 0 to 3 for this field, but setStatus does not check the
	 * value, so any int is stored.
	 */
	private int status;
	
	private String statusTips;
	
	private PocketInfo pocketInfo;

	public final static int Catch = 0;  //抢品币

	public final static int Attended = 1; //已抢过

	public final static int Finish = 2;  //已抢完
	
	public final static int TimeOut = 3;  //已过期


	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getStatusTips() {
		return statusTips;
	}

	public void setStatusTips(String statusTips) {
		this.statusTips = statusTips;
	}

	public PocketInfo getPocketInfo() {
		return pocketInfo;
	}

	public void setPocketInfo(PocketInfo pocketInfo) {
		this.pocketInfo = pocketInfo;
	}
	
}
