/*
 * Groups a PhotoInfo, a DynamicShortInfo and a SmallPortraitInfo with two black list flags, one
 * for the sender and one for the viewer, each behind its own getter and setter.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

public class DynamicChoicePiaInfo implements Protectable {
	private PhotoInfo photoInfo;
	private DynamicShortInfo dynamicShortInfo;
	private SmallPortraitInfo smallPortraitInfo;
	/**
	 * Both flags default to false and are set separately; nothing here derives one from the other.
	 */
	private boolean senderIsAddToBlack;
	private boolean viewerIsAddToBlack;

	public PhotoInfo getPhotoInfo() {
		return photoInfo;
	}

	public void setPhotoInfo(PhotoInfo photoInfo) {
		this.photoInfo = photoInfo;
	}

	public DynamicShortInfo getDynamicShortInfo() {
		return dynamicShortInfo;
	}

	public void setDynamicShortInfo(DynamicShortInfo dynamicShortInfo) {
		this.dynamicShortInfo = dynamicShortInfo;
	}

	public SmallPortraitInfo getSmallPortraitInfo() {
		return smallPortraitInfo;
	}

	public void setSmallPortraitInfo(SmallPortraitInfo smallPortraitInfo) {
		this.smallPortraitInfo = smallPortraitInfo;
	}

	public boolean isSenderIsAddToBlack() {
		return senderIsAddToBlack;
	}

	public void setSenderIsAddToBlack(boolean senderIsAddToBlack) {
		this.senderIsAddToBlack = senderIsAddToBlack;
	}

	public boolean isViewerIsAddToBlack() {
		return viewerIsAddToBlack;
	}

	public void setViewerIsAddToBlack(boolean viewerIsAddToBlack) {
		this.viewerIsAddToBlack = viewerIsAddToBlack;
	}

}
