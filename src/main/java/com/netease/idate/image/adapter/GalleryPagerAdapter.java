/*
 * Pager adapter that builds one SingleGalleryView per PictureItem and records each attached page
 * by position in viewMap. Clicks on pages go to the GalleryClickListener, and the exit animation
 * gets the Refreshable. Through viewMap, the activity plays the exit animation on the current page
 * and page selection loads that page's gif.
 */
package com.netease.idate.image.adapter;

import android.graphics.Rect;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import com.netease.idate.image.model.PictureItem;
import com.netease.idate.image.view.GalleryClickListener;
import com.netease.idate.image.view.Refreshable;
import com.netease.idate.image.view.SingleGalleryView;

import java.util.List;

public class GalleryPagerAdapter extends PagerAdapter {

    private List<PictureItem> pictures;

    private Refreshable animatorListener;

    private GalleryClickListener clickListener;

    private Rect bounds;

    private boolean startAnimatorShown = false;

    private int startIndex;

    /**
     * Holds only attached pages: instantiateItem adds them and destroyItem removes them, so a
     * position outside the pager's kept range maps to null.
     */
    private SparseArray<SingleGalleryView> viewMap = new SparseArray<>();

    public void setPictures(List<PictureItem> pictures) {
        this.pictures = pictures;
    }

    public void setClickListener(GalleryClickListener listener) {
        this.clickListener = listener;
    }

    public void setAnimatorListener(Refreshable listener) {
        this.animatorListener = listener;
    }

    @Override
    public int getCount() {
        return pictures == null ? 0 : pictures.size();
    }

    @Override
    public boolean isViewFromObject( View view,  Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem( ViewGroup container,  int position) {
        SingleGalleryView view = new SingleGalleryView(container.getContext());
        container.addView(view);
        view.setGalleryViewClickListener(clickListener);
        if (position == startIndex) {
            // the start animation only runs the first time the start page is created
            view.setStartAnimatorShown(startAnimatorShown);
            startAnimatorShown = true;
        }
        // Reads pictures directly, so setPictures must run before the adapter is attached;
        // GalleryActivity.showList keeps that order.
        view.bind(position, pictures.get(position));
        viewMap.put(position, view);
        return view;
    }

    @Override
    public int getItemPosition( Object object) {
        // recreate pages whenever the data set changes
        return POSITION_NONE;
    }

    @Override
    public void destroyItem( ViewGroup container,  int position,  Object object) {
        container.removeView((View) object);
        viewMap.remove(position);
    }

    public void setStartPosition(int index,  Rect bounds) {
        this.startIndex = index;
        this.bounds = bounds;
    }

    public void playEnterAnimation(int position) {
        // Expects the page at position to be attached; the activity passes the current item, which
        // the pager keeps attached.
        viewMap.get(position).startEnterAnimation(position, animatorListener);
    }

    public void  releasePage(int position){
        // Returns quietly when the page is not attached, so selecting a page before it is built
        // does nothing.
        if( viewMap != null && viewMap.size() > 0 && viewMap.get(position) != null){
            viewMap.get(position).loadGif();
        }
    }

}
