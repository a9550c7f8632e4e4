/*
 * Produces downsampled thumbnails, aimed at a 100-pixel width, for one sticker in a pack.
 * loadThumbnail first checks BitmapCache under a key built from the pack id and name. On a miss it
 * finds the pack through StickerManager and chooses a bundled asset for the packs
 * StickerPaths.isSpecialPack names, or a downloaded file otherwise. It then decodes the image,
 * downsamples it with scaleThumbnail and stores the result under the same key.
 */
package com.netease.share.sticker.model;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import com.netease.share.gif.GifDecoder;
import com.netease.share.sticker.util.BitmapCache;
import com.netease.share.sticker.util.CacheFiles;
import com.netease.share.sticker.util.PathType;

class StickerImageLoader {
	
	public Bitmap loadThumbnail(Context context, String packId, String name) {
		// Pack abc and name x.png give the key sticker_abc_x.png100.
		String cacheKey = "sticker_" + packId + "_" + name + "100";
		Bitmap bitmap = BitmapCache.loadBitmap(cacheKey);
		if (bitmap == null) {
			bitmap = resolveThumbnail(context, packId, name);
			// Saved even when resolveThumbnail returned null.
			BitmapCache.saveBitmap(cacheKey, bitmap);
		}
		return bitmap;
	}

	private Bitmap resolveThumbnail(Context context, String packId, String name) {
		Bitmap bitmap = null;
		StickerManager stickerManager = StickerManager.getInstance();
		Sticker sticker = stickerManager.findCategory(packId);
		if (sticker == null) {
			// Falls back to a lookup by key when the id lookup misses, and returns null if both
			// miss.
			sticker = stickerManager.findCategoryByKey(packId);
			if (sticker == null) {
				return bitmap;
			}
		}
		// 缩略图统一为 png
		String thumbName = name;
		// For type-one packs, a non-PNG name such as face.gif is looked up under a .png name built
		// with CacheFiles.stripExtension.
		if (sticker.isStickerTypeOne() && !name.endsWith(".png")) {
			thumbName = CacheFiles.stripExtension(name) + ".png";
		}
		
		if (StickerPaths.isSpecialPack(packId)) {
			String assetName= "";
			// Type-one special packs keep thumbnails in a thumbnail subfolder; other special packs
			// keep images directly in the pack folder.
			if (sticker.isStickerTypeOne()) {
				assetName = "sticker/" + sticker.getId() + "/thumbnail/" + thumbName;
			} else {
				assetName = "sticker/" + sticker.getId() + "/" + thumbName;
			}
			bitmap = decodeAsset(context, assetName);
            bitmap = scaleThumbnail(bitmap, 100);
		} else {
			String filePath;
			if (sticker.isStickerTypeOne()) {
				filePath = CacheFiles.getExistingFile(sticker.getId() + "/thumbnail/" + thumbName,
                        PathType.Sticker);
			} else {
				filePath = null;
			}
			// For other types, or when the type-one thumbnail lookup gives an empty path, the
			// original name under <id>/res is used instead of the .png name.
			if (TextUtils.isEmpty(filePath)) {
				filePath = CacheFiles.getExistingFile(sticker.getId() + File.separator + "res" + File.separator + name,
                        PathType.Sticker);
			}
			bitmap = decodeFile(filePath);
			bitmap = scaleThumbnail(bitmap, 100);
		}
		return bitmap;
	}
	
	private Bitmap decodeAsset(Context context, String assetName) {
		Bitmap bitmap = null;
		AssetManager assets = context.getAssets();
		try {
			// GIF assets are opened through a file descriptor for GifDecoder, whose bitmap is
			// taken before release; other assets go through BitmapFactory.
			if (assetName.endsWith(".gif")) {
				AssetFileDescriptor afd = assets.openFd(assetName);
				GifDecoder gifDecoder = new GifDecoder(afd);
				bitmap = gifDecoder.getBitmap();
				gifDecoder.release();
			} else {
				InputStream in = assets.open(assetName);
				try {
					bitmap = BitmapFactory.decodeStream(in);
				} finally {
					in.close();
				}
			}
		} catch (IOException e) {
			// Any IOException, such as a missing asset, yields null.
			Log.i("StickerImageLoader", e.toString());
			bitmap = null;
		}
		return bitmap;
	}

	private Bitmap decodeFile(String filePath) {
		Bitmap bitmap;
		if (TextUtils.isEmpty(filePath)) {
			bitmap = null;
		} else {
			try {
				// Every file is first tried with GifDecoder; an IOException from it falls back to
				// BitmapFactory.decodeFile.
				GifDecoder gifDecoder = new GifDecoder(filePath);
				bitmap = gifDecoder.getBitmap();
				gifDecoder.release();
			} catch (IOException e) {
				bitmap = BitmapFactory.decodeFile(filePath);
			}
		}
		return bitmap;
	}

	private Bitmap scaleThumbnail(Bitmap bitmap, int thumbWidth) {
		if (bitmap == null) {
			return null;
		}

		// scale to thumbnail
		int sample = 1;
		// With thumbWidth 100, a 480-pixel-wide image gives 480/4 = 120 > 100, so sample 4 and
		// width 120. A 300-pixel image gives 75, then 225 > 100, so sample 2 and width 150. Widths
		// up to 134 keep sample 1 and come back unchanged.
		if (thumbWidth < bitmap.getWidth() / 4) {
			sample = 4;
		} else if (thumbWidth < bitmap.getWidth() * 3 / 4) {
			sample = 2;
		} else if (thumbWidth < bitmap.getWidth()) {
			sample = 1;
		}
		int width = bitmap.getWidth() / sample;
		int height = bitmap.getHeight() / sample;
		// Resized only when smaller. OPTIONS_RECYCLE_INPUT recycles the source bitmap, so only the
		// returned bitmap may be used afterwards.
		if (width < bitmap.getWidth() || height < bitmap.getHeight()) {
			bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
					ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		}
		return bitmap;
	}
	
}
