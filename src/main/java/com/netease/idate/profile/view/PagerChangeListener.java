/*
 * Keeps PrivatePhotoFragment in step with the pager. Each selected page resets zoom, redraws the
 * buttons, stops any video and updates the counter. Nearing the end of the loaded pictures starts
 * loading more.
 */
package com.netease.idate.profile.view;

import android.support.v4.view.ViewPager;

class PagerChangeListener implements ViewPager.OnPageChangeListener {

    final PrivatePhotoFragment owner;

    /**
     * List size at the last prefetch, so each list size triggers at most one prefetch.
     */
    private int prefetchedAtSize = -1;

    PagerChangeListener(PrivatePhotoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
            int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        owner.adapter.setScale(1f);
        owner.showPicture(position);
        owner.adapter.stopVideo();
        owner.pageNumText.setText(String.valueOf(position + 1) + "/" + owner.totalCount);
        // With 15 loaded and totalCount 30, selecting position 13 prefetches. pageIndex is
        // incremented before the request goes out.
        if (owner.totalCount > position + 2 && position == owner.pictureInfos.size() - 2
                && owner.pictureInfos.size() != prefetchedAtSize) {
            prefetchedAtSize = owner.pictureInfos.size();
            owner.loadPictures(String.valueOf(owner.userId),
                    1,
                    ++owner.pageIndex, 1, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // A drag on the last loaded picture asks for more. loadMoreIfNeeded ignores the call while
        // a load runs or when nothing is left.
        if (state == ViewPager.SCROLL_STATE_DRAGGING && owner.viewPager.getCurrentItem() == owner.pictureInfos.size() - 1) {
            owner.loadMoreIfNeeded();
        }
    }
}
