/*
 * Path helpers for sticker storage: a per-pack folder under the app data directory, the first
 * segment of a slash-separated name, and the three pack ids whose images StickerImageLoader reads
 * from assets.
 */
package com.netease.share.sticker.model;

import java.io.File;

import com.netease.share.sticker.util.CacheFiles;

public class StickerPaths {
	
	/**
	 * Read from CacheFiles once, when this class initializes.
	 */
	public static final String BASE_PATH = CacheFiles.getRootDir();
	
	public static String buildStickerPath(String packId, String name) {
		// Builds <dataDir>/<packId>/sticker/<name> and creates the folder first if it is missing.
		String stickerDir = CacheFiles.getContext().getApplicationInfo().dataDir
				+ "/" + packId + "/sticker/";

		File file = new File(stickerDir);

		if (!file.isDirectory()) {
			file.mkdirs();
		}

		return stickerDir + name;
	}

	public static String getFirstSegment(String name) {
		int idx = name.indexOf('/');
		// a/b/c gives a; a name without a slash is returned whole.
		return idx != -1 ? name.substring(0, idx) : name;
	}

	public static boolean isSpecialPack(String id) {
		return "xxy".equals(id) || "ajmd".equals(id) || "prx".equals(id);
	}
}
