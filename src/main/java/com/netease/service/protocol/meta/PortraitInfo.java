/*
 * Holds a user's portrait data: a portrait URL, a second URL field named portraitUrl192 and the
 * isOpenFate flag, each with a getter and setter.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

public class PortraitInfo implements Protectable {
	private String portraitUrl;// 头像地址
	private String portraitUrl192;
	private boolean isOpenFate;//是否可以管理命运

	public String getPortraitUrl() {
		return portraitUrl;
	}

	public void setPortraitUrl(String portraitUrl) {
		this.portraitUrl = portraitUrl;
	}

	public String getPortraitUrl192() {
		return portraitUrl192;
	}

	public void setPortraitUrl192(String portraitUrl192) {
		this.portraitUrl192 = portraitUrl192;
	}

	public boolean isOpenFate() {
		return isOpenFate;
	}

	/**
	 * The boolean is read through isOpenFate() but written through setIsOpenFate(), so the two
	 * accessor names differ in form.
	 */
	public void setIsOpenFate(boolean isOpenFate) {
		this.isOpenFate = isOpenFate;
	}
}
