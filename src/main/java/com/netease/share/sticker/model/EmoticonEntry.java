/*
 * Pairs an emoticon's lookup key, such as /hh, with the asset path of its image.
 */
package com.netease.share.sticker.model;

class EmoticonEntry {
	String name;
	String path;

	EmoticonEntry(String name, String path) {
		this.name = name;
		this.path = path;
	}
}
