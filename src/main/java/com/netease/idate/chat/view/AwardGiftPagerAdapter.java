/*
 * Splits a gift list into pages for a ViewPager, with one GiftGridView per page. It keeps the
 * highlighted gift in step with the activity's selectedGift, which the shared item click listener
 * changes before it calls refreshSelectedGift.
 */
package com.netease.idate.chat.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.netease.idate.award.view.widget.GiftGridView;
import com.netease.service.protocol.meta.AwardGiftInfo;

import java.util.ArrayList;
import java.util.List;

class AwardGiftPagerAdapter extends PagerAdapter {

    private int pageCount;
    ArrayList<AwardGiftInfo> gifts;
    private Context context;
    private AdapterView.OnItemClickListener itemClickListener;
    final ActivitySendImitationShowInvite activity;
    
    public AwardGiftPagerAdapter(ActivitySendImitationShowInvite activity, Context ctx, List<AwardGiftInfo> sets) {
        this.activity = activity;
        context = ctx;
        itemClickListener = new AwardGiftItemClickListener(this);
        gifts = new ArrayList<AwardGiftInfo>();
        gifts.addAll(sets);
        // Ceiling division by a page size of 8: 17 gifts give 3 pages, 16 give 2, and an empty
        // list gives 0.
        if (gifts.size() % 8 > 0) {
            pageCount = gifts.size() / 8 + 1;
        } else {
            pageCount = gifts.size() / 8;
        }
    }

    @Override
    public int getCount() {
        return this.pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GiftGridView giftGrid = new GiftGridView(context);
        giftGrid.setOnItemClickListener(itemClickListener);
        // Every page receives the whole list together with its page number.
        giftGrid.setGiftInfoList(gifts);
        // A page created after a selection starts with that gift highlighted, because
        // refreshSelectedGift only reaches pages that are already attached.
        if (activity.selectedGift != null) {
          giftGrid.setDefaultGiftId(activity.selectedGift.getId());
        }
        giftGrid.setPageNum(position);
        container.addView(giftGrid);
        return giftGrid;
    }

    void refreshSelectedGift(ViewPager pager, int giftId) {
        int count = pager.getChildCount();
        // Every pager child must be a GiftGridView or the cast fails; each grid's adapter is
        // notified so it redraws with the new id.
        for (int i = 0; i < count; i++) {
            GiftGridView gridView = (GiftGridView) pager.getChildAt(i);
            gridView.setDefaultGiftId(giftId);
            gridView.getGiftAdapter().notifyDataSetChanged();
        }
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
