/*
 * Builds server URLs once, when the class loads, from the ServerUrlConfig singleton. Two of them
 * also get the app version appended, using '?' as the separator. isSmallValue treats any value
 * below 100 as small.
 */
package com.netease.idate.common;

import com.netease.service.protocol.ServerUrlConfig;

public class CommonUrls {
	public static final String dateCashAgreementUrl = ServerUrlConfig.getInstance().appendVersion(
			ServerUrlConfig.getInstance().buildUrl("views/webviews/helper/datecashagreement.html"),
			'?');
	public static final String dateUserPolicyUrl = ServerUrlConfig.getInstance().appendVersion(
			ServerUrlConfig.getInstance().buildUrl("views/webviews/helper/dateuserpolicy.html"),
			'?');
	public static final String showcaseUrl = ServerUrlConfig.getInstance().buildUrl("gift/showcase.do");
	public static final String broadcastUpdateDescUrl = ServerUrlConfig.getInstance().buildUrl("webviews/updatedesc/broadcast");
	
	/**
	 * Returns true for 99, 0 and any negative value, and false from 100 upward.
	 */
	public static boolean isSmallValue(long value){
		if(value < 100)
		{
			return true;
		}
		return false;
	}
}
