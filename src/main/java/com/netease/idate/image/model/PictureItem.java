package com.netease.idate.image.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * Serializable so that it can travel inside a GalleryProvider intent extra.
 */
public class PictureItem implements Serializable {

    private String url;

    private String thumbUrl;

    private ImageBounds bounds;

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setBounds(ImageBounds bounds) {
        this.bounds = bounds;
    }

    public ImageBounds getBounds() {
        return bounds;
    }

    public void setThumbUrl(String url) {
        this.thumbUrl = url;
    }

    /**
     * get display url. the thumb url is prior.
     *
     * @return thumb url is not empty, prior return it, or return url
     */
    public String getDisplayUrl() {
        // An empty thumb url counts as absent, the same as null.
        return TextUtils.isEmpty(thumbUrl) ? url : thumbUrl;
    }

    /**
     * Stays 0 unless set. Only the PictureInfo constructors set it.
     */
    private long id;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }
}
