/*
 * Plain holder for one emoticon group: a numeric id, a display name and an array of EmotionInfo
 * items. The getter returns the stored array itself, so changes made through it show up in this
 * object.
 */
package com.netease.service.protocol.meta;

//======================================================
//表情组
//表情类别id
//表情类别名称
//表情列表
//======================================================
public class EmoticonGroupInfo {
	private int emoticonGroupId;
	private String emoticonGroupName;
	private EmotionInfo[] emoticons;
	
	public int getEmoticonGroupId() {
		return this.emoticonGroupId;
	}
	
	public void setEmoticonGroupId(int emoticonGroupId) {
		this.emoticonGroupId = emoticonGroupId;
	}
	
	public String getEmoticonGroupName() {
		return this.emoticonGroupName;
	}
	
	public void setEmoticonGroupName(String emoticonGroupName) {
		this.emoticonGroupName = emoticonGroupName;
	}
	
	public EmotionInfo[] getEmoticons() {
		return this.emoticons;
	}
	
	public void setEmoticons(EmotionInfo[] emoticons) {
		this.emoticons = emoticons;
	}
}
