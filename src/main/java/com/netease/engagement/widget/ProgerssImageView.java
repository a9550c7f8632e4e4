/*
 * Shows an ImageView filling the frame with a ProgressBar centred over it, and loads a thumbnail
 * into the image. When autoInvisible is set, which it is by default, loadImage replaces the image
 * with the spinner before the request starts. The load result goes to a ProgressImageCallback that
 * is given this view, and showProgress and showImage switch which of the two children is visible.
 */
package com.netease.engagement.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.netease.common.image.util.ImageUtil;
import com.netease.idate.loadimage.ImageLoader;

public class ProgerssImageView extends FrameLayout {

    public ImageView imageView;
    public ProgressBar progressBar;

    private boolean autoInvisible;

    public void setAutoInvisible(boolean autoInvisible) {
        this.autoInvisible = autoInvisible;
    }

    /**
     * INVISIBLE rather than GONE keeps each child's layout space, so the frame does not resize
     * while switching.
     */
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
        imageView.setVisibility(View.INVISIBLE);
    }

    public void showImage() {
        progressBar.setVisibility(View.INVISIBLE);
        imageView.setVisibility(View.VISIBLE);
    }

    public ProgerssImageView(Context context) {
        this(context, null);
    }

    public ProgerssImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgerssImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        imageView = new ImageView(getContext());
        // By default, loading shows the spinner unless a caller turns this off.
        autoInvisible = true;
        LayoutParams lps = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(imageView, lps);
        progressBar = new ProgressBar(getContext());
        lps = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lps.gravity = Gravity.CENTER;
        addView(progressBar, lps);
    }

    public void loadImage(final String url, int width, int height) {
        if (autoInvisible) {
            showProgress();
        }

        // Requests a thumbnail at the given pixel size rather than the full image.
        String newUrl = ImageUtil.buildThumbnailUrl(url, url, width, height);
        ImageLoader
            .loadWithListener(imageView, newUrl, new ProgressImageCallback(this));
    }
}
