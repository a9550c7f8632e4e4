/*
 * Image view that shows a sticker by path: from bundled assets when StickerManager.hasSticker is
 * true, otherwise from the cached file that CacheFiles finds. loadStickerAsync instead hands the
 * path to a new ImageLoadTask.
 */
package com.netease.share.sticker.view;

import android.content.Context;
import android.util.AttributeSet;

import com.netease.share.gif.GifImageView;
import com.netease.share.sticker.model.StickerManager;
import com.netease.share.sticker.util.CacheFiles;
import com.netease.share.sticker.util.PathType;

public class StickerImageView extends GifImageView {
	private ImageLoadTask imageTask;

	public StickerImageView(Context context) {
		super(context);
	}

	public StickerImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StickerImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	public boolean isStickerAvailable(String path) {
		return StickerManager.getInstance().isAvailable(path);
	}
	
	public void setStickerImage(Context context, boolean primary, String path) {
		if (StickerManager.getInstance().hasSticker(path)) {
			// The asset path is "sticker/" plus the given path. When no cached file exists, the
			// fallback path below is passed to loadFileImage as it is.
			loadAssetImage("sticker/" + path);
			return;
		}
		String filePath = CacheFiles.getExistingFile(path, PathType.Sticker);
		loadFileImage(filePath);
	}

	public void setImageMaxEdge(int edge) {
		setMaxWidth(edge);
	}
	
	public void loadStickerAsync(String path) {
		// Each call starts a new task, and imageTask keeps only the latest one.
		imageTask = new ImageLoadTask(this);
		imageTask.execute(path);
	}
}
