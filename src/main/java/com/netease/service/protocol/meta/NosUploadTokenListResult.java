/*
 * Holds a list of upload tokens behind a getter and setter; the list stays null until setTokens is
 * called.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.util.List;

public class NosUploadTokenListResult implements Protectable{
	private List<NosUploadToken> tokens;

	public List<NosUploadToken> getTokens() {
		return tokens;
	}

	public void setTokens(List<NosUploadToken> tokens) {
		this.tokens = tokens;
	}
	
	
}
