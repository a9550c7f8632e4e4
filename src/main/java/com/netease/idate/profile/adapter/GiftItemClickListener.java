/*
 * Routes a gift tap to the owning user page using the gift id from GiftGridAdapter.getItemId.
 * Source type 0 goes to the girl page's compare view and any other type goes to the boy page's
 * gift panel; a null page is skipped.
 */
package com.netease.idate.profile.adapter;

import android.view.View;
import android.widget.AdapterView;

class GiftItemClickListener implements AdapterView.OnItemClickListener {
    final GiftPagerAdapter pagerAdapter;

    GiftItemClickListener(GiftPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int index, long giftId) {
        if (pagerAdapter.sourceType == 0) {
            if (pagerAdapter.girlPage != null) {
                pagerAdapter.girlPage.showCompareExplore((int) giftId);
            }
        } else {
            if (pagerAdapter.boyPage != null) {
                pagerAdapter.boyPage.showGiftPanel((int) giftId);
            }
        }

    }
}
