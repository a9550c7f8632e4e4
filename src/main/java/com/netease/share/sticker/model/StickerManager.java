/*
 * Process-wide facade over one StickerStore and one StickerImageLoader, created eagerly when the
 * class loads. The synchronized methods read or change the store's category lists and maps under
 * this instance's lock, while hasSticker, loadBitmap, isAvailable and removeCategory do not take
 * it. The getters return the store's own list and map objects rather than snapshots, so callers
 * that keep them can see later reloads or sorts.
 */
package com.netease.share.sticker.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.netease.share.sticker.util.CacheFiles;
import com.netease.share.sticker.util.PathType;

import java.util.List;

public class StickerManager {
	private StickerStore storage;
	private StickerImageLoader imageLoader;
	
	/**
	 * CacheFiles.getContext and getRootDir are read during class initialization, so they need to
	 * be ready before StickerManager is first used.
	 */
	private static StickerManager instance = new StickerManager(CacheFiles.getContext(), CacheFiles.getRootDir());
	
	public static StickerManager getInstance() {
		return instance;
	}
	
	private StickerManager(Context context, String rootPath) {
		storage = new StickerStore(context, rootPath);
		imageLoader = new StickerImageLoader();
	}
	
	public synchronized void reload() {
		storage.loadCategoriesFromDisk();
	}
	
	public synchronized List<Sticker> getCategories() {
		return storage.categories;
	}

	public synchronized List<FaceGroupShortInfo> getFaceGroups() {
		return storage.faceGroups;
	}

	public synchronized FaceGroupShortInfo getFaceGroup(String categoryId) {
		return storage.faceGroupById.get(categoryId);
	}

	/** The shop's groups: the cached face list that parseFaceGroups fills. */
	public synchronized List<FaceGroupShortInfo> getFeaturedGroups() {
		return storage.faceGroups;
	}

	
	public synchronized Sticker findCategory(String id) {
		return storage.categoryMap.get(id);
	}
	
	public synchronized Sticker findCategoryByKey(String key) {
		return storage.categoriesByPath.get(key);
	}
	
	/**
	 * Returns whatever the store's path map hands back from put for this key, which lets a caller
	 * see what was there before.
	 */
	public synchronized Sticker putCategory(String key, Sticker category) {
		return storage.categoriesByPath.put(key, category);
	}
	
	public synchronized void addCategory(StickerIdentity category) {
		storage.addLatest(category);
	}
	
	public synchronized void loadGroups(String id) {
		storage.loadGroups(id);
	}
	
	public boolean hasSticker(String path) {
		return storage.isDownloaded(path);
	}
	
	public Bitmap loadBitmap(Context context, String path, String hostName) {
		return imageLoader.loadThumbnail(context, path, hostName);
	}
	
	public synchronized boolean containsCategory(String categoryId) {
		return storage.categoryMap.containsKey(categoryId);
	}

	/**
	 * Checks the store's downloaded state first, then falls back to a cached file that CacheFiles
	 * finds for the name under the Sticker path type; any non-empty path counts as available.
	 */
	public boolean isAvailable(String fileName) {
		boolean available = hasSticker(fileName);
		if (!available) {
			String path = CacheFiles.getExistingFile(fileName,
					PathType.Sticker);
			available = !TextUtils.isEmpty(path);
		}
		return available;
	}

    public void removeCategory(String category) {
        storage.removeCategory(category);
    }
}
