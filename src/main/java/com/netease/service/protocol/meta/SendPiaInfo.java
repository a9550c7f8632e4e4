/*
 * Reply to sending a pia: the PiaInfo, a string token, and a flag for showing the
 * invitation-accept prompt. The flag's getter is isShowWj, in the boolean is-prefix style.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

public class SendPiaInfo implements Protectable {

	private PiaInfo piaInfo;
	private String token;
	private boolean showWj; //邀请收下
						
	public boolean isShowWj() {
		return showWj;
	}

	public void setShowWj(boolean showWj) {
		this.showWj = showWj;
	}

	public PiaInfo getPiaInfo() {
		return piaInfo;
	}

	public void setPiaInfo(PiaInfo piaInfo) {
		this.piaInfo = piaInfo;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

}
