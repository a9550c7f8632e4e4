/*
 * Holds one ranked pair, made of two RankUserInfo entries and a long value usercp, each read and
 * written through plain getters and setters.
 */
package com.netease.idate.rank.model.meta;

import com.netease.idate.common.widget.Protectable;
import com.netease.service.protocol.meta.RankUserInfo;

import java.io.Serializable;

public class CpUserInfo implements Protectable, Serializable {
	private RankUserInfo cpFirstPerson;
    private RankUserInfo cpSecondPerson;
    /**
     * Stored as a long and left at 0 until setUsercp is called.
     */
    private long  usercp;
    
    
	public RankUserInfo getCpFirstPerson() {
		return cpFirstPerson;
	}
	public void setCpFirstPerson(RankUserInfo cpFirstPerson) {
		this.cpFirstPerson = cpFirstPerson;
	}
	public RankUserInfo getCpSecondPerson() {
		return cpSecondPerson;
	}
	public void setCpSecondPerson(RankUserInfo cpSecondPerson) {
		this.cpSecondPerson = cpSecondPerson;
	}
	public long getUsercp() {
		return usercp;
	}
	public void setUsercp(long usercp) {
		this.usercp = usercp;
	}
    
}
