/*
 * Handles a tap on a cell of one gift page: the tapped gift becomes the activity's selected gift,
 * or the selection is cleared if it is tapped again, and then the adapter redraws the attached
 * pages.
 */
package com.netease.idate.chat.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import com.netease.service.protocol.meta.AwardGiftInfo;

class AwardGiftItemClickListener implements AdapterView.OnItemClickListener {
    final AwardGiftPagerAdapter adapter;
    
    AwardGiftItemClickListener(AwardGiftPagerAdapter adapter) {
        this.adapter = adapter;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int currentItem = ((ViewPager) parent.getParent()).getCurrentItem();
        
        // Pages hold 8 gifts each, matching the adapter's page count, so page 2, cell 3 maps to
        // list index 19.
        int dataPos = currentItem * 8 + position;
        
        AwardGiftInfo gift = adapter.gifts.get(dataPos);
        
        if (gift != null) {
            if (adapter.activity.selectedGift != null && adapter.activity.selectedGift.getId() == gift.getId()) {
                adapter.activity.selectedGift = null;
            } else {
                adapter.activity.selectedGift = gift;
            }
            // Id 0 is passed when the selection was cleared.
            adapter.refreshSelectedGift((ViewPager) parent.getParent(), adapter.activity.selectedGift != null ? adapter.activity.selectedGift.getId() : 0);
        }
    }
}
