/*
 * Holds a gift sender's uid, nick, three portrait URLs, usercp, a level with a level name, a VIP
 * flag and sex, each with plain accessors. generateTestData fills every field from random numbers
 * and from DebugData text and images.
 */
package com.netease.service.protocol.meta;

import com.netease.idate.common.widget.Protectable;

import java.io.Serializable;
import java.util.Random;

public class DynamicGiftSenderInfo implements Protectable, Serializable {
	private long uid;
	private String nick;
	private String portraitUrl;
	private String portraitUrl192;
	private String portraitUrl640;
	private long usercp;
	private int level;
	private String levelName;
	private boolean isVip;
	private int sex;

	/**
	 * uid is 0 to 99,999,999 from nextInt(100000000), level is 0 to 3, sex is 0 or 1, and isVip is
	 * a random boolean.
	 */
	public static DynamicGiftSenderInfo generateTestData() {
		DynamicGiftSenderInfo info = new DynamicGiftSenderInfo();
		Random r = new Random();
		info.setUid(r.nextInt(100000000));
		// nick and levelName each come from a separate DebugData.getText call; each of the three
		// portrait URLs comes from its own getUserImage call.
		info.setNick(DebugData.getText());
		info.setPortraitUrl(DebugData.getUserImage());
		info.setPortraitUrl192(DebugData.getUserImage());
		info.setPortraitUrl640(DebugData.getUserImage());
		// nextLong can return any long value, so usercp may be negative or very large.
		info.setUsercp(r.nextLong());
		info.setLevel(r.nextInt(4));
		info.setLevelName(DebugData.getText());
		info.setIsVip(r.nextBoolean());
		info.setSex(r.nextInt(2));
		return info;
	}

	public long getUid() {
		return uid;
	}

	public void setUid(long uid) {
		this.uid = uid;
	}

	public String getNick() {
		return nick;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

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

	public String getPortraitUrl640() {
		return portraitUrl640;
	}

	public void setPortraitUrl640(String portraitUrl640) {
		this.portraitUrl640 = portraitUrl640;
	}

	public long getUsercp() {
		return usercp;
	}

	public void setUsercp(long usercp) {
		this.usercp = usercp;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public String getLevelName() {
		return levelName;
	}

	public void setLevelName(String levelName) {
		this.levelName = levelName;
	}

	/**
	 * The getter is named isVip and the setter setIsVip; both use the isVip field.
	 */
	public boolean isVip() {
		return isVip;
	}

	public void setIsVip(boolean isVip) {
		this.isVip = isVip;
	}

	public int getSex() {
		return sex;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

}
