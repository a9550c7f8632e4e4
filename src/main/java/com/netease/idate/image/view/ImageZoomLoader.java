/*
 * Loads one gallery image into an ImageView used for zoom transitions, then hands the bitmap to
 * GalleryItemView. loadImage chooses a path by what is cached: a cached url loads straight away, a
 * cached bigUrl is shown first through ImageLoadCallback, and otherwise url is fetched with no
 * animation. onBitmapLoaded, which BitmapLoadTarget calls for gifs, either zooms from the view's
 * current bounds, zooms back from targetRect once, or snaps the view to the screen-fit rectangle.
 * animateIfCurrent zooms the view to targetRect, or to the screen centre, and then calls
 * notifyLoaded.
 */
package com.netease.idate.image.view;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.netease.common.image.ImageCallback;
import com.netease.date.R;
import com.netease.engagement.util.TouchUtil;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.util.PhoneUtils;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.util.GifUtil;

public class ImageZoomLoader {

    ImageView imageView;
    String url;
    private String bigUrl;
    Rect screenRect = null;
    /**
     * May be null; then animateIfCurrent zooms to the screen centre, and the slide in
     * ImageLoadCallback and the zoom back here are skipped.
     */
    Rect targetRect;
    ImageCallback loader;
    /**
     * While false, the next animated onBitmapLoaded zooms back from targetRect and then sets this
     * to true, so that zoom plays at most once.
     */
    boolean animateEnter = true;
    GalleryItemView callback;
    private int viewIndex;

    public ImageZoomLoader(ImageView imageView, int viewIndex, String url, String bigUrl, final Rect targetRect,
                           boolean animateEnter, GalleryItemView callback) {
        this.imageView = imageView;
        this.viewIndex = viewIndex;
        this.url = url;
        this.bigUrl = bigUrl;
        this.targetRect = targetRect;
        this.animateEnter = animateEnter;
        this.callback = callback;
        screenRect = PhoneUtils.getDisplayRect();
    }

    public void loadImage() {
        callback.showProgress();
        if (hasThumbnail()) {
            Log.d("LOG_E_INFO", "loadImageWithAnimator: " + EngagementApp.getInstance().getResources().getString(R.string.string_1262683737));
            loadFullImage(true, false);
        } else if (hasBigImage()) {//缩略图
            Log.d(EngagementApp.getInstance().getResources().getString(R.string.string_805631293), "loadImageWithAnimator: \u5927\u56fe\u4e0d\u5b58\u5728,\u7f29\u7565\u56fe\u5b58\u5728");
            callback.showProgress();
            loadThumbnail();
        } else {
            Log.d("LOG_E_INFO", "loadImageWithAnimator: " + EngagementApp.getInstance().getResources().getString(R.string.string_abs_1710480674));
            callback.showProgress();
            loadFullImage(false, false);
        }

    }

    public void animateIfCurrent(final int itemPosition) {
        // Only the view whose index matches the shown position animates; the others stay as they
        // are.
        if (this.viewIndex == itemPosition) {
            final Rect target;
            if (targetRect != null) {
                target = targetRect;
            } else {
                final int cx = screenRect.width() / 2;
                final int cy = screenRect.height() / 2;
                // Without targetRect the view shrinks to a zero-size point at the screen centre.
                target = new Rect(cx, cy, cx, cy);
            }
            imageView.setVisibility(View.VISIBLE);
            callback.hideImages();
            Rect rect = TouchUtil.getViewRect(imageView);
            ImageAnimations.animateBounds(imageView, rect, target, new ZoomEndListener(this));
        }
    }

    private void loadThumbnail() {
        final String thumbnailUrl = bigUrl;
        imageView.setTag(null);
        ImageLoader.loadWithListener(imageView, thumbnailUrl, new ImageLoadCallback(this));
    }

    final void onBitmapLoaded(final Bitmap bitmap, final boolean animate, final boolean animateRect) {
        callback.hideProgress();
        if (animateRect) {
            final Rect relayoutRect = computeFitRect(bitmap);
            Rect contentRect = TouchUtil.getViewRect(imageView);
            // The zoom in runs only when the view lies horizontally within the screen; otherwise
            // control falls through to the branches below.
            if (contentRect.left >= 0 && contentRect.right <= screenRect.width()) {
                imageView.post(new ZoomInRunnable(this, contentRect, relayoutRect, bitmap));
                return;
            }
        }
        if (animate && !animateEnter && targetRect != null) {
            // Set before posting, so a later load does not repeat the zoom back.
            animateEnter = true;
            final Rect relayoutRect = computeFitRect(bitmap);
            final Rect targetMaxRect = targetRect;
            imageView.post(new ZoomBackRunnable(this, targetMaxRect, relayoutRect, bitmap));
        } else {
            Rect relayoutRect = computeFitRect(bitmap);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
            layoutParams.width = relayoutRect.width();
            layoutParams.height = relayoutRect.height();
            layoutParams.leftMargin = relayoutRect.left;
            layoutParams.topMargin = relayoutRect.top;
            imageView.setLayoutParams(layoutParams);
            callback.showBitmap(bitmap);
            if (GifUtil.isGif(url)) {
                callback.loadGif();
            }
            // Every path ends with the bitmap passed to showBitmap and this view left
            // INVISIBLE.
            imageView.setVisibility(View.INVISIBLE);
        }
    }

    final void loadFullImage(final boolean animate, boolean second) {
        // Gifs load as gifs into BitmapLoadTarget, with failures sent to LoadFailCallback; other
        // images go to ShowImageCallback with the same animate and second flags.
        if (GifUtil.isGif(url)) {
            ImageLoader.loadInContext(imageView.getContext(), url,
                    ImageLoader.newOptions().setAsGif(true).setTarget(new BitmapLoadTarget(this, animate, second)).build(),
                    new LoadFailCallback(this));
        } else {
            ImageLoader.loadInContext(imageView.getContext(), url,
                    ImageLoader.newOptions().setTarget(new EmptyGlideTarget(this)).build(),
                    new ShowImageCallback(this, animate, second));

        }

    }

    // fits the bitmap into the screen keeping its aspect ratio, centred
    @NonNull
    private Rect computeFitRect(Bitmap bitmap) {
        Rect relayoutRect;
        final Rect fitRect = PhoneUtils.getDisplayRect();
        // Scale factors that would make the bitmap span the full width and the full height; the
        // smaller one keeps the whole bitmap on screen.
        final float dx = (float) (fitRect.width() * 1.0 / bitmap.getWidth());
        final float dy = (float) (fitRect.height() * 1.0 / bitmap.getHeight());
        int w, h;
        // E.g. a 1080 by 1920 screen and a 540 by 540 bitmap give dx 2.0 and dy about 3.56, so w
        // 1080, h 1080, x 0, y 420; a 540 by 3840 bitmap gives dx 2.0 and dy 0.5, so h 1920, w
        // 270, x 405, y 0.
        if (dx > dy) {
            h = fitRect.height();
            w = (int) (dy * bitmap.getWidth());
        } else {
            w = fitRect.width();
            h = (int) (dx * bitmap.getHeight());
        }
        int x = (fitRect.width() - w) / 2;
        int y = (fitRect.height() - h) / 2;
        relayoutRect = new Rect(x, y, w + x, h + y);
        return relayoutRect;
    }

    private boolean hasBigImage() {
        return ImageLoader.getCachedFile(bigUrl) != null;
    }

    private boolean hasThumbnail() {
        return ImageLoader.getCachedFile(url) != null;
    }

}
