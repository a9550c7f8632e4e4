/*
 * On each page selection, re-enables paging, records the index, updates the indicator, resets zoom
 * and starts loading that page; in choice mode it also requests the next page near the end and
 * refreshes the header.
 */
package com.netease.idate.dynamic.view;

import android.support.v4.view.ViewPager;

class ViewPagerPageListener implements ViewPager.OnPageChangeListener {
    final ChoicePiaFragment owner;

    ViewPagerPageListener(ChoicePiaFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        owner.setPagingEnabled(true);
        owner.selectIndex = position;
        owner.updatePageIndicator(position, owner.imageUrls.size());
        if (owner.pagerAdapter != null) {
            owner.pagerAdapter.zoomTo(1.0f);
            owner.pagerAdapter.startLoading(position);
        }
        if (owner.isFromChoice) {
            int totalCount = owner.pagerAdapter == null ? 0 : owner.pagerAdapter.getCount();
            // The next choice page is requested half a page before the end; with 20 items and
            // pageSize 10, selecting position 15 triggers it.
            if (position == totalCount - owner.pageSize / 2 && position > 0) {
                owner.loadNextChoicePage();
            }
            if (owner.choiceList.size() == 0 || owner.choiceList.get(position) == null) {
                return;
            }
            owner.currentChoice = owner.choiceList.get(position);
            owner.updateChoiceHeader();
        }
        if (ChoicePiaFragment.listCallback != null) {
            ChoicePiaFragment.listCallback.setPhotoIndex(owner.selectIndex);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
