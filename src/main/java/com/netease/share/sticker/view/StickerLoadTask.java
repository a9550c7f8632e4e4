/*
 * Loads one sticker thumbnail off the main thread for a StickerThumbImageView and posts the result
 * to it. The view's key is set from the result, and a null result shows the view's fail icon.
 */
package com.netease.share.sticker.view;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.netease.share.sticker.model.StickerManager;
import com.netease.share.sticker.util.RemoteImageLoader;

class StickerLoadTask extends AsyncTask<String, Void, Drawable> {
  final StickerThumbImageView target;
  private String loadedKey;

  StickerLoadTask(StickerThumbImageView owner) {
    this.target = owner;
  }

  /**
   * Runs on a background thread. A task cancelled by loadImage or on detach gets onCancelled
   * instead of onPostExecute, so its result never reaches the view.
   */
  @Override protected Drawable doInBackground(String... keys) {
    return decodeBitmap(keys);
  }

  @Override protected void onPostExecute(Drawable drawable) {
    // loadedKey stays null when the bitmap failed to load, so the view's key is cleared along with
    // the fail icon.
    target.key = loadedKey;
    applyDrawable(drawable);
  }

  protected Drawable decodeBitmap(String... keys) {
    // Fewer than two keys produce null, which the view shows as the fail icon.
    if (keys == null || keys.length < 2) return null;
    String category = keys[0];
    String name = keys[1];
    Bitmap bmp = null;
    // The "custom_stickers" category is fetched with RemoteImageLoader using the name as given,
    // and any other category is fetched with StickerManager.
    if (!"custom_stickers".equals(category)) {
      bmp = StickerManager.getInstance().loadBitmap(target.getContext(), category, name);
    } else {
      bmp = RemoteImageLoader.loadBitmap(name);
    }

    Drawable drawable = null;
    if (bmp != null) {
      drawable = new BitmapDrawable(target.getResources(), bmp);
      // The key is set only on success, once the result is posted; a failed load clears it, so
      // the failed image is loaded again on the next loadImage.
      loadedKey = target.buildKey(category, name);
    }
    return drawable;
  }

  protected void applyDrawable(Drawable drawable) {
    target.setImageDrawable(drawable);
  }
}
