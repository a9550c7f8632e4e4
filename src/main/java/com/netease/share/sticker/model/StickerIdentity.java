/*
 * Holds the category and name that locate one sticker, plus optional description, title and sort
 * key, and converts it to and from a fastjson JSONObject. getPath joins category and name with a
 * slash, equals compares only those two fields, and fromJson also copies the name into sortKey.
 */
package com.netease.share.sticker.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;

public class StickerIdentity {
	private String category;
	private String name;
	private String desc;
	private String title;
	private String sortKey;


	/**
	 * Example: category "cat" and name "smile" give "cat/smile"; a null field shows up as the text
	 * "null".
	 */
	public String getPath() {
		return category+"/"+name;
	}
	
	public String getCategory() {
		return category;
	}
	public void setCategory(String category) {
		this.category = category;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getDesc() {
		return desc;
	}
	public void setDesc(String desc) {
		this.desc = desc;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	/**
	 * Category and name are always written and desc only when non-empty; title and sortKey are
	 * never written, so a round trip through fromJson gives a sortKey equal to the name.
	 */
	public JSONObject toJson(){
		JSONObject json = new JSONObject();
		json.put("category", this.category);
		json.put("name", this.name);
		if (!TextUtils.isEmpty(this.desc)) {
			json.put("desc", this.desc);
		}
		return json;
	}

	public static StickerIdentity fromJson(JSONObject json){
		if (json== null){
			return null;
		}
		StickerIdentity category = new StickerIdentity();
		category.setCategory(json.getString("category"));
		category.setName(json.getString("name"));
		// sortKey starts as the name, so ordering by it orders by name until setSortKey changes
		// it.
		category.setSortKey(json.getString("name"));
		category.setDesc(json.getString("desc"));
		return category;
	}

	@Override
	public boolean equals(Object obj){

		if (obj == null || !(obj instanceof StickerIdentity)){
			return false;
		}

		StickerIdentity anotherObj = (StickerIdentity) obj;
		// Description, title and sort key play no part in equality.
		if (anotherObj.getCategory().equals(category)
				&& anotherObj.getName().equals(name)){
			return true;
		}else {
			return false;
		}

	}

	public String getSortKey() {
		return sortKey;
	}

	public void setSortKey(String sortKey) {
		this.sortKey = sortKey;
	}
}
