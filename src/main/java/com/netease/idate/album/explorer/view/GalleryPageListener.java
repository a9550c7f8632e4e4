/*
 * Keeps the model and the fragment in step with the photo pager. Each scroll callback stores the
 * reported position as the current index in both places. A newly selected page then redraws the
 * title, checkbox, badge and crop text through refreshPageState.
 */
package com.netease.idate.album.explorer.view;

import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;

class GalleryPageListener implements ViewPager.OnPageChangeListener {
    @NonNull
    final GalleryPhotoFragment fragment;

    GalleryPageListener(@NonNull GalleryPhotoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        fragment.model.setCurrentIndex(position);
        fragment.currentIndex = position;

    }

    @Override
    public void onPageSelected(int position) {

        GalleryPhotoFragment.refreshPageState(fragment, position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
