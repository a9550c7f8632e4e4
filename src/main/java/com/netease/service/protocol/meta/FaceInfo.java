/*
 * One face item with id, name, url, a selection flag and the time it was last selected. getThumb
 * derives a thumbnail link from url on each call, and toJSon exports id, name, url and that
 * thumbnail through fastjson.
 */
package com.netease.service.protocol.meta;

import com.alibaba.fastjson.JSONObject;
import com.netease.idate.common.widget.Protectable;

/**
 * 表情信息
 * 
 */
public class FaceInfo implements Protectable {

	/**
	 * Key names written by toJSon; any reader of that JSON depends on them.
	 */
	private static final String KEY_ID = "id";
	private static final String KEY_NAME = "name";
	private static final String KEY_THUMB = "thumb";
	private static final String KEY_URL = "url";

	/** 表情ID */
	private String id;
	/** 表情名称 */
	private String name;
	/** url地址 */
	private String url;

	private boolean selected; // 是否选中默认false

	/**
	 * Only set and read through its accessors; toJSon does not export it.
	 */
	private long mLastSelectedTime;


	public FaceInfo() {}

    public FaceInfo(String id, String name, String url) {
        setId(id);
        setName(name);
        setUrl(url);
    }

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * Cuts url at its last "." and appends "_120x120", dropping the extension: "a/b.gif" becomes
	 * "a/b_120x120"; with no dot the suffix is just appended; a null url gives null.
	 */
	public String getThumb() {
        String thumbUrl = null;
        if (this.url != null) {
            int position = this.url.lastIndexOf(".");
            thumbUrl = position == -1 ? this.url + "_120x120" : this.url.substring(0, position) + "_120x120";
        }
        return thumbUrl;
    }

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public long getLastSelectedTime() {
		return mLastSelectedTime;
	}

	public void setLastSelectedTime(long mLastSelectedTime) {
		this.mLastSelectedTime = mLastSelectedTime;
	}

	/**
	 * The thumb value is computed at call time, not stored, while selected and last-selected time
	 * are left out of the JSON.
	 */
	public JSONObject toJSon() {
		JSONObject json = new JSONObject();
		json.put(KEY_ID, this.getId());
		json.put(KEY_NAME, this.getName());
		json.put(KEY_URL, this.getUrl());
		json.put(KEY_THUMB, this.getThumb());
		return json;
	}

}
