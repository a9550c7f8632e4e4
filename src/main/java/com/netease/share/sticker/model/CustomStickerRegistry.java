/*
 * Keeps the user's custom stickers in a static list, loaded from the app-private file
 * customstickers.json when the class is first used, and works out a page count for a grid of eight
 * cells per page. Callers read counts and stickers by index. Calling load again rereads the file
 * and replaces the list.
 */
package com.netease.share.sticker.model;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.netease.share.sticker.util.CacheFiles;

public class CustomStickerRegistry {

	private static final List<CustomSticker> stickers = new ArrayList<CustomSticker>();
	private static int pageCount = 1; // 至少有1个空白页
	
	static {
		load();
	}
	
	public static final int getCount() {
		return stickers.size() == 0? 1 : stickers.size();   // 至少有1个空白页,所以需要返回1
	}
	
	public static final int getPageCount() {
		return pageCount;
	}
	
	public static final boolean isEmpty() {
		return stickers.size() == 0;
	}
	
	/**
	 * Returns null for num at or past the end; num must not be negative.
	 */
	public static CustomSticker getSticker(int num) {
		if (num < stickers.size()) {
			return stickers.get(num);
		} else {
			return null;
		}
	}
	
	public static final void load() {
		InputStream is = null;
		try {
			// The list is cleared before the file is opened, so a missing or unreadable file
			// leaves it empty while pageCount keeps its earlier value.
			stickers.clear();
			is = CacheFiles.getContext().openFileInput("customstickers.json");
			// available() is taken as the whole file length for a single read.
			byte[] data = new byte[is.available()];
			is.read(data);
			String stickerJsonString = new String(data, "UTF-8");
			JSONArray stickersArray = new JSONArray(stickerJsonString);
			CustomSticker sticker;
			if (stickersArray != null) {
				for (int i = 0; i < stickersArray.length(); i++) {
					JSONObject stickerObject = new JSONObject(stickersArray.get(i).toString());
					if (stickerObject != null) {
						// optString returns an empty string for a missing key, never null, so the
						// id check below passes for every element and missing fields become empty
						// strings.
						String id = stickerObject.optString("id");
						String name = stickerObject.optString("name");
						String url = stickerObject.optString("url");
						if (id != null) {
							sticker = new CustomSticker(id, name, url);
							stickers.add(sticker);
						}
					}
				}
				// One cell is added beyond the array length: 15 entries give ceil(16/8) = 2 pages,
				// and 16 entries give ceil(17/8) = 3.
				pageCount = (int) Math.ceil((stickersArray.length() + 1) / 8f); 
			} else {
				pageCount = 1;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	
}
