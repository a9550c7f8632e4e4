/*
 * Turns a tap on a grid cell into a gift choice: it maps the cell to a slot in the pager adapter's
 * flat list, skips empty padding slots, refreshes the attached grids and tells the adapter's
 * listener.
 */
package com.netease.idate.gift.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import com.netease.service.protocol.meta.GiftInfo;

class GiftItemClickListener implements AdapterView.OnItemClickListener {

    final GiftPagerAdapter adapter;

    GiftItemClickListener(GiftPagerAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int currentItem = ((ViewPager) parent.getParent()).getCurrentItem();
        // Each page holds 8 slots, so cell 3 on page 2 is slot 2 * 8 + 3 = 19.
        int index = currentItem * 8 + position;
        GiftInfo gift = adapter.getGift(index);
        if (gift == null) {
            return;
        }
        adapter.notifyGiftChanged((ViewPager) parent.getParent(), gift);
        if (adapter.listener != null) {
            adapter.listener.onGiftSelected(gift);
        }

    }
}
