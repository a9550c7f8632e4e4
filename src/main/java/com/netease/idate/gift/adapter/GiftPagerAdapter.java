/*
 * Builds one flat list of gifts laid out in pages of eight, and serves each page as a GiftGridView
 * that reads that same shared list at its own page offset. The constructor first adds the gifts
 * named by ids, then each category's gifts in turn. After each category it pads with nulls up to
 * the next multiple of eight and records how many pages that category takes. The keyboard and its
 * tab listener use those counts to map between a page and a category.
 */
package com.netease.idate.gift.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.netease.engagement.b.GiftImageLoader;
import com.netease.idate.gift.view.GiftGridView;
import com.netease.idate.gift.view.GiftSelectListener;
import com.netease.service.protocol.meta.GiftInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 送礼物支持滑动页面的Adapter
 */
public class GiftPagerAdapter extends PagerAdapter {

    /**
     * Package-private so GiftItemClickListener can call it; may be null, in which case taps only
     * refresh the grids.
     */
    GiftSelectListener listener;

    private ArrayList<GiftInfo> gifts;

    private String[] categories;

    /**
     * Pages taken by each category, in category order; their sum is pageCount.
     */
    private int[] pageCounts;

    private int pageCount;

    /**
     * A value of 1 hides gift names in every grid this adapter creates.
     */
    private int showType;

    private Context context;

    /**
     * One listener is shared by all pages; it works out the page from the parent ViewPager at tap
     * time.
     */
    private AdapterView.OnItemClickListener itemClickListener = new GiftItemClickListener(this);

    public GiftPagerAdapter(Context context, String[] categories, int showType, GiftSelectListener listener, int... ids) {
        this.categories = categories;
        this.context = context;
        this.showType = showType;
        this.listener = listener;
        gifts = new ArrayList<GiftInfo>();
        // Gifts from ids share the first category's pages, because that category's count includes
        // everything already in the list. With no categories pageCount stays 0, so no page is
        // shown even if ids found gifts.
        gifts.addAll(loadGifts(ids));
        int categoryCount = categories.length;
        pageCounts = new int[categoryCount];
        pageCount = 0;
        for (int i = 0; i < categoryCount; i++) {
            final ArrayList<GiftInfo> list = GiftImageLoader.getGiftsByCategory(categories[i]);
            // Rounds up to whole pages of 8: 13 gifts give 13 / 8 + 1 = 2 pages, and 16 give
            // exactly 2. Gifts already in the list past the last full page count here too.
            final int size = gifts.size() - pageCount * 8 + list.size();
            pageCounts[i] = size % 8 > 0 ? (size / 8 + 1) : (size / 8);
            pageCount += pageCounts[i];
            // Added only after the count, since size already includes this list.
            gifts.addAll(list);

            // 如果一个分类的礼物数不足8的倍数，补空格
            int num = gifts.size() % 8;
            // With 13 gifts num is 5, so slots 13 to 15 get null and the list reaches 16, starting
            // the next category on a fresh page.
            if (num > 0) {
                for (int j = num; j < 8; j++) {
                    gifts.add(null);
                }
            }
        }
    }

    /**
     * Ids that GiftImageLoader cannot resolve are dropped; null ids gives an empty list.
     */
    private List<GiftInfo> loadGifts(int... ids) {
        List<GiftInfo> giftList = new ArrayList<GiftInfo>();

        if (ids != null) {
            for (int i = 0; i < ids.length; i++) {
                final GiftInfo gift = GiftImageLoader.getGiftById(ids[i]);
                if (gift != null) {
                    giftList.add(gift);
                }
            }
        }
        return giftList;
    }

    /**
     * Out-of-range or negative category indices count as 0 pages, so summing over indices past the
     * end is harmless.
     */
    public int getPageCount(int index) {
        if (pageCounts != null && index >= 0 && index < pageCounts.length) {
            return pageCounts[index];
        }
        return 0;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the grid view itself, as instantiateItem returns it.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Every page gets a new grid over the whole list; setPageNum picks its eight-slot window.
        GiftGridView grid = new GiftGridView(context);
        grid.setOnItemClickListener(itemClickListener);
        grid.setGiftInfoList(gifts);
        grid.setPageNum(position);
        if (showType == 1) {
            grid.setHideGiftName(true);
        }
        container.addView(grid);
        return grid;
    }

    /**
     * Returns null for padding slots; ArrayList.get throws for an index past the end.
     */
    GiftInfo getGift(int position) {
        return gifts.get(position);
    }

    /**
     * Redraws only the grids currently attached to the pager, not pages it has already destroyed.
     */
    public void notifyGiftChanged(ViewPager pager, GiftInfo giftInfo) {
        GiftImageLoader.refreshGift(giftInfo);
        for (int i = 0; i < pager.getChildCount(); i++) {
            final GiftGridView grid = (GiftGridView) pager.getChildAt(i);
            grid.getGiftAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

}
