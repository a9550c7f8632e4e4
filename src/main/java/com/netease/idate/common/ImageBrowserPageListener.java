/*
 * Keeps the fragment's page tip and zoom in step with swipes. Only onPageSelected acts: it resets
 * the zoom when the page differs from the last one and stores the new index in the fragment.
 */
package com.netease.idate.common;

import android.support.v4.view.ViewPager;

import com.netease.date.R;

class ImageBrowserPageListener implements ViewPager.OnPageChangeListener {

    final ImageBrowserFragment fragment;

    public ImageBrowserPageListener(ImageBrowserFragment imagebrowserfragment) {
        fragment = imagebrowserfragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if (fragment.currentIndex != position && fragment.adapter != null) {
            fragment.adapter.setScale(1.0f);
        }
        fragment.currentIndex = position;
        // Example: moving to position 0 in a list of four images builds the tip from 1 and 4,
        // using the current size, so it stays correct after deletions.
        fragment.tipView.setText(fragment.getString(R.string.progress_number, position + 1,
                fragment.imageList.size()));

    }

}
