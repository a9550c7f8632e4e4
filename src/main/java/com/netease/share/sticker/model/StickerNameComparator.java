/*
 * Orders sticker identities alphabetically by name. StickerStore's directory scan uses it to sort
 * stickers it finds on disk.
 */
package com.netease.share.sticker.model;

import java.util.Comparator;

class StickerNameComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		// Both arguments are cast unchecked, so anything other than a StickerIdentity throws
		// ClassCastException.
		StickerIdentity sticker1 = (StickerIdentity) o1;
		StickerIdentity sticker2 = (StickerIdentity) o2;
		return compareStickers(sticker1, sticker2);
	}

	public int compareStickers(StickerIdentity headCategory,
                               StickerIdentity category) {
		// Uses String.compareTo, which is case-sensitive and puts uppercase letters before
		// lowercase; a null name on the first argument throws NullPointerException.
		return headCategory.getName().compareTo(category.getName());
	}
}
