package com.netease.engagement.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * ImageView that loads its picture from a URL (or a local path), decoded no larger than the image
 * size, and shows the default picture when there is none or the load fails.
 */
public class LoadingImageView extends ImageView {

    private String imageUrl;
    private int imageWidth;
    private int imageHeight;
    private int defaultResId;

    public LoadingImageView(Context context) {
        super(context);
    }

    public LoadingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Largest size the picture is decoded at. */
    public void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    public void setDefaultResId(int resId) {
        defaultResId = resId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /** Loads the picture at the image size. */
    public void setLoadingImage(String url) {
        loadImage(url, imageWidth, imageHeight);
    }

    public void loadImage(String url, int width, int height) {
        imageUrl = url;
        if (TextUtils.isEmpty(url)) {
            Glide.clear(this);
            if (defaultResId != 0) {
                setImageResource(defaultResId);
            }
            return;
        }
        com.bumptech.glide.DrawableRequestBuilder<String> request = Glide.with(getContext()).load(url);
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        if (defaultResId != 0) {
            request = request.error(defaultResId);
        }
        request.into(this);
    }
}
