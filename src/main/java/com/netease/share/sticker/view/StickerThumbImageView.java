/*
 * An ImageView that loads a sticker thumbnail through StickerLoadTask and skips the load when the
 * same category and name are already shown. A null drawable shows a cached fail icon centered.
 * Replacing a loaded bitmap recycles the old one. Detaching cancels the pending task and clears
 * the key, so the next bind loads again.
 */
package com.netease.share.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.netease.share.sticker.ColorResources;
import com.netease.share.sticker.DrawableResources;

public class StickerThumbImageView extends ImageView {
  private StickerLoadTask task;
  private Drawable failDrawable;

  /**
   * "category/name" of the thumbnail shown, null while the fail icon shows. StickerLoadTask writes
   * it when its result is posted, and it is cleared on detach.
   */
  String key;


  public StickerThumbImageView(Context context) {
    super(context);
  }

  public StickerThumbImageView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public StickerThumbImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  public void loadImage(String category, String name) {
    // Any pending load is cancelled first, so a slower earlier request can't post over this one.
    if (task != null) task.cancel(false);
    if (!isLoaded(category, name)) {
      task = new StickerLoadTask(this);
      task.execute(category, name);
    }
  }

  @Override
  public void setImageDrawable(Drawable drawable) {
    // A null drawable shows the fail icon, which is built once and then reused.
    if (drawable == null) {
      if (failDrawable == null) {
        failDrawable = getResources().getDrawable(DrawableResources.icon_photo_loaded_fail);
      }
      super.setImageDrawable(failDrawable);
      super.setBackgroundColor(getResources().getColor(ColorResources.ctrans));
      super.setScaleType(ImageView.ScaleType.CENTER);
    } else {
      Drawable oldDrawable = this.getDrawable();
      // The outgoing bitmap is recycled unless it is the fail icon or the same drawable, which
      // assumes no other view is drawing that bitmap.
      if (oldDrawable != null && oldDrawable != drawable && oldDrawable != failDrawable) {
        if (oldDrawable instanceof BitmapDrawable) {
          Bitmap bitmap = ((BitmapDrawable) oldDrawable).getBitmap();
          if (bitmap != null) {
            bitmap.recycle();
          }
        }
      }
      super.setImageDrawable(drawable);
      // Clears to transparent the placeholder background CustomStickerAdapter sets on the thumb,
      // once a result is shown.
      super.setBackgroundColor(getResources().getColor(ColorResources.ctrans));
      super.setScaleType(ImageView.ScaleType.FIT_CENTER);
    }
  }

  @Override protected void onDetachedFromWindow() {
    if (task != null) task.cancel(false);
    // Shows the fail icon without recycling the current bitmap, and clears the key so a reattached
    // view loads again.
    this.setImageDrawable(null);
    this.key = null;
    super.onDetachedFromWindow();
  }

  private boolean isLoaded(String category, String name) {
    return buildKey(category, name).equals(key);
  }

  /**
   * Example: ("custom_stickers", url) gives "custom_stickers/" followed by the url.
   */
  final String buildKey(String category, String name) {
    return category + "/" + name;
  }
}
