/*
 * Page count is the gift count divided by eight and rounded up. Each page is a fresh GiftGridView
 * given the whole list and its page number. Item clicks go through one shared
 * PagerItemClickListener, which stores the selection here and calls refreshPages. Pages created
 * later take the stored selection in instantiateItem.
 */
package com.netease.idate.chat.adapter;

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

/**
 * Pages of eight gifts, each an GiftGridView over one shared list. A selection is copied to
 * every live page.
 */
public class SkillCardPagerAdapter extends PagerAdapter {

    private Context context;

    private int pageCount;

    /**
     * One listener instance serves every page.
     */
    private AdapterView.OnItemClickListener onItemClickListener = new PagerItemClickListener(this);

    ArrayList<AwardGiftInfo> giftList;

    AwardGiftInfo selectedGift;

    GiftSelectCallback callback;

    public SkillCardPagerAdapter(Context context, List<AwardGiftInfo> list, GiftSelectCallback callback) {
        this.context = context;
        giftList = new ArrayList<>();
        // Copies into a new list, so later changes to the caller's list are not seen; the argument
        // must not be null.
        giftList.addAll(list);
        // Rounds up: 17 gifts give 17 / 8 + 1 = 3 pages, 16 give 2 and 0 give 0.
        if (giftList.size() % 8 > 0) {
            pageCount = giftList.size() / 8 + 1;
        } else {
            pageCount = giftList.size() / 8;
        }
        this.callback = callback;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's view is also its key object.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GiftGridView view = new GiftGridView(context);
        view.setOnItemClickListener(onItemClickListener);
        view.setGiftInfoList(giftList);
        if (selectedGift != null) {
            // Pages built after a selection show it as well, since refreshPages only reaches the
            // pages already attached.
            view.setDefaultGiftId(selectedGift.getId());
        }
        view.setPageNum(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    void refreshPages(ViewPager viewPager, int id) {
        // Every child of the pager must be a GiftGridView for the cast to hold.
        for (int i = 0; i < viewPager.getChildCount(); ++i) {
            GiftGridView v = (GiftGridView) viewPager.getChildAt(i);
            v.setDefaultGiftId(id);
            v.getGiftAdapter().notifyDataSetChanged();
        }
    }
}
