/*
 * Holds one personal custom sticker and works out its thumbnail URL once, in the constructor, by
 * adding the _120x120 size suffix to the full URL.
 */
package com.netease.share.sticker.model;

/**
 * 个人自定义表情
 */
public class CustomSticker {
	private String id;
	private String name;
	/**
	 * 自定义表情的全路径url
	 */
	private String url;
	/**
	 * 自定义表情列表页缩略图全路径url
	 */
	private String thumbUrl;

	CustomSticker(String id, String name, String url) {
		this.id = id;
		this.name = name;
		this.url = url;
		// url must be non-null. The text from the last dot decides the result: a/b.png gives
		// a/b_120x120, with the image extension dropped, while a/b.webp gives a/b.webp_120x120,
		// and so does a URL without a dot.
		int lastIndex = url.lastIndexOf(".");
		if (lastIndex != -1) {
			String sufix = url.substring(lastIndex, url.length());
			if (sufix.equalsIgnoreCase(".jpg")
					|| sufix.equalsIgnoreCase(".png")
					|| sufix.equalsIgnoreCase(".jpeg")
					|| sufix.equalsIgnoreCase(".gif")) {
				thumbUrl = url.substring(0, lastIndex) + "_120x120";
			} else {
				thumbUrl = url + "_120x120";
			}
		} else {
			thumbUrl = url + "_120x120";
		}
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}

	public String getThumbUrl() {
		return thumbUrl;
	}
}
