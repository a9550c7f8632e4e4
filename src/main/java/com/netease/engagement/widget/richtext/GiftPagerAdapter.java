/*
 * Supplies one GiftGridView per page of the gift ViewPager, handing each grid the full gift list,
 * its page number and the popup's default gift id. The constructor copies the list and derives the
 * page count; all grids share one GiftItemClickListener, which reads gifts and popup back from
 * this adapter.
 */
package com.netease.engagement.widget.richtext;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.netease.idate.award.view.widget.GiftGridView;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.AwardGiftInfo;

import java.util.ArrayList;
import java.util.List;

class GiftPagerAdapter extends PagerAdapter {
    private Context context;
    private int pageCount;
    ArrayList<AwardGiftInfo> gifts;
    private boolean showJoinLimit;
    final AwardGiftPopup popup;

    public GiftPagerAdapter(AwardGiftPopup popup, Context context, List giftList) { 
        this.popup = popup;
        this.context = context;
        this.gifts = new ArrayList<>();
        this.gifts.addAll(giftList);
        // eight gifts per page
        if (gifts.size() % 8 > 0) {
            // A partial last page adds one: 17 gifts give 3 pages, 16 give 2, and an empty list
            // gives 0.
            pageCount = gifts.size() / 8 + 1;
        } else {
            pageCount = gifts.size() / 8;
        }
 
        showJoinLimit = AccountManager.getInstance().isVip();
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    /**
     * Field initializers run before the constructor body, so this listener exists before any page
     * is instantiated.
     */
    private AdapterView.OnItemClickListener itemClickListener = new GiftItemClickListener(this);

    @Override
    public Object instantiateItem(ViewGroup root, int position) {
        GiftGridView giftView = new GiftGridView(context);
        giftView.setOnItemClickListener(itemClickListener);
        giftView.setGiftInfoList(gifts);
        giftView.setDefaultGiftId(popup.defaultGiftId);
        giftView.setShowJoinLimit(true);
        giftView.setPageNum(position);
        root.addView(giftView);
        return giftView;
    }

    /**
     * Touches only the pages currently attached to the pager, and casts each child, so every child
     * must be a GiftGridView.
     */
    public void refreshPages(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            ((GiftGridView) pager.getChildAt(i)).getGiftAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void destroyItem(ViewGroup root, int position, Object obj) {
        root.removeView((View) obj);
    }
}
