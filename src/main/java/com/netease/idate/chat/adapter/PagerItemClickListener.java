/*
 * Turns a tap in one gift page into a selection across the whole pager: it maps the cell to a gift
 * index, stores it as the adapter's selection, redraws every live page and reports it to the
 * callback.
 */
package com.netease.idate.chat.adapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;

import com.netease.service.protocol.meta.AwardGiftInfo;

class PagerItemClickListener implements AdapterView.OnItemClickListener {

    final SkillCardPagerAdapter pagerAdapter;

    PagerItemClickListener(SkillCardPagerAdapter pagerAdapter) {
        this.pagerAdapter = pagerAdapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Assumes eight gifts per page, that the tapped grid is the current page and that the
        // grid's parent is the ViewPager; example: page 2, cell 3 gives 2 * 8 + 3 = 19.
        int realPosition = ((ViewPager) parent.getParent()).getCurrentItem() * 8 + position;
        AwardGiftInfo giftInfo = pagerAdapter.giftList.get(realPosition);
        // Null entries in the list are ignored.
        if (giftInfo != null) {
            pagerAdapter.selectedGift = giftInfo;
            pagerAdapter.refreshPages((ViewPager) parent.getParent(), pagerAdapter.selectedGift.getId());
            if (pagerAdapter.callback != null) {
                pagerAdapter.callback.onGiftSelected(giftInfo);
            }
        }
    }
}
