/*
 * Turns a tap in one page's gift grid into a gift selection: it finds the gift, refreshes the
 * attached pages, notifies the popup's listener if there is one, and dismisses the popup.
 */
package com.netease.engagement.widget.richtext;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import com.netease.service.protocol.meta.AwardGiftInfo;

class GiftItemClickListener implements AdapterView.OnItemClickListener {

    final GiftPagerAdapter adapter;

    GiftItemClickListener(GiftPagerAdapter pagerAdapter) {
        adapter = pagerAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The grid's parent must be the ViewPager; with eight gifts per page, item 3 on page index
        // 1 maps to gift 11.
        int viewPosition = ((ViewPager) parent.getParent()).getCurrentItem() * 8 + position;
        AwardGiftInfo gift = adapter.gifts.get(viewPosition);
        if (gift != null) {
            adapter.refreshPages((ViewPager) parent.getParent());
            if (adapter.popup.listener != null) {
                adapter.popup.listener.onGiftSelected(gift);
            }
            adapter.popup.dismiss();
        }
    }
}
