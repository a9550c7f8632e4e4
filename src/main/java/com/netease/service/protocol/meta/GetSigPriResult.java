/*
 * Result holding a count of free times and one PictureInfo, both stored and returned as given.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

public class GetSigPriResult implements Protectable {

private int freeTimes;
private PictureInfo privacyInfo;

public PictureInfo getPrivacyInfo() {
	return privacyInfo;
}
public void setPrivacyInfo(PictureInfo privacyInfo) {
	this.privacyInfo = privacyInfo;
}
public int getFreeTimes() {
	return freeTimes;
}
public void setFreeTimes(int freeTimes) {
	this.freeTimes = freeTimes;
}

}
