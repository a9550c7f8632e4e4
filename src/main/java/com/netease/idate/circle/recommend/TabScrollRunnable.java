/*
 * Moves the pager, with animation, to the page whose index is stored as the tapped tab's tag; the
 * page listener then marks that same tab again.
 */
package com.netease.idate.circle.recommend;

import android.view.View;

class TabScrollRunnable implements Runnable {

    final TopicTabClickListener tabClickListener;
    final View tabView;

    TabScrollRunnable(TopicTabClickListener listener, View view) {
        this.tabClickListener = listener;
        this.tabView = view;
    }

    @Override
    public void run() {
        // The tag is the Integer index that initTopicTabs set on the tab.
        tabClickListener.topicIndex.contentPager.setCurrentItem(((Integer)tabView.getTag()), true);
    }
}
