/*
 * Builds one GalleryItemView page for each picture that the model reports, bound to the model and
 * the page position. Until setModel is called the count is zero, so the pager shows no pages.
 */
package com.netease.idate.album.explorer.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.netease.idate.album.explorer.callback.ExplorerView;

/**
 * One page for each picture of the current album, read from the model.
 */
public class GalleryPhotoAdapter extends PagerAdapter {
    private final Context context;
    private ExplorerView model;

    public GalleryPhotoAdapter(Context context) {
        this.context = context;
    }

    public void setModel(ExplorerView model) {
        this.model = model;
    }

    @Override
    public int getCount() {
        return model == null ? 0 : model.getImageCount();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so comparing by identity is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Pages are not recycled: each call makes a new view, and destroyItem removes it from the
        // container.
        GalleryItemView itemView = new GalleryItemView(context);
        itemView.bind(model, position);
        container.addView(itemView);
        return itemView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
