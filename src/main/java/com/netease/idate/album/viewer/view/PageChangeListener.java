/*
 * Keeps the fragment in step with the visible page. It resets zoom on a real page change and
 * reports the index to the static parentPager when one is set. It then refreshes the page tip and,
 * in multi-delete mode, the title and checkbox.
 */
package com.netease.idate.album.viewer.view;

import android.support.v4.view.ViewPager;

class PageChangeListener implements ViewPager.OnPageChangeListener {
    final ImageBrowserFragment fragment;

    PageChangeListener(final ImageBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(final int i) {
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        // Comparing with the stored page skips the scale reset when the same page is selected
        // again.
        if (fragment.currentPage != position  && fragment.adapter != null) {
            fragment.adapter.setScale(1.0F);
        }
        fragment.currentPage = position;
        if(fragment.parentPager!=null){
            fragment.parentPager.setPhotoIndex(fragment.currentPage);
            fragment.parentPager.refresh();
        }
        fragment.updatePageIndex(position, fragment.imageUrls.size());
        if(fragment.multiDelete) {
            fragment.updateTitle(position);
        }
    }
}
