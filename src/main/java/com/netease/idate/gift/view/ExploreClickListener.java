/*
 * Sends the gift shown in a GiftExploreView, by id as a string, to the view's user page, but only
 * when that page is a FragmentUserPageGirl and a positive gift id is set.
 */
package com.netease.idate.gift.view;

import android.view.View;

import com.netease.idate.profile.view.FragmentUserPageGirl;

class ExploreClickListener implements View.OnClickListener {

    final GiftExploreView exploreView;

    ExploreClickListener(GiftExploreView exploreView) {
        this.exploreView = exploreView;
    }

    @Override
    public void onClick(View v) {
        if (exploreView.userPage != null && exploreView.userPage instanceof FragmentUserPageGirl) {
            if (exploreView.giftId > 0) {
                exploreView.userPage.sendGift(String.valueOf(exploreView.giftId));
            }
        }
    }

}
