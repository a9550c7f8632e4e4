/*
 * Keeps the tab strip in step with the pager: when a page is selected, it clears the old tab and
 * selects the tab at the same index.
 */
package com.netease.idate.circle.recommend;

import android.support.v4.view.ViewPager;
import android.view.View;

class TopicPageChangeListener implements ViewPager.OnPageChangeListener {

    final TopicIndexFragment topicIndex;

    TopicPageChangeListener(TopicIndexFragment fragment) {
        this.topicIndex = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        topicIndex.currentIndex = position;
        if (topicIndex.selectedTab != null) {
            topicIndex.selectedTab.setSelected(false);
        }
        // Depends on tabs being added in page order; position 2 selects the third tab view.
        View view = topicIndex.topicContainer.getChildAt(position);
        view.setSelected(true);
        topicIndex.selectedTab = view;
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }
}
