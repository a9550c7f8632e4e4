/*
 * Splits a list of shows into pages for a ViewPager, columnCount shows per page, with a
 * GiftGridView for each page. All grids share one click listener, which records the chosen show
 * and calls notifyPagesChanged to redraw the attached pages.
 */
package com.netease.idate.chat.view;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.netease.date.R;
import com.netease.idate.chat.GiftGridView;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.ShowInfo;

import java.util.ArrayList;
import java.util.List;

class ShowInfoPagerAdapter extends PagerAdapter {

    private int pageCount;
    ArrayList<ShowInfo> shows;
    private Context context;
    private AdapterView.OnItemClickListener itemClickListener;
    /**
     * The initial 4 is always replaced by the constructor argument.
     */
    int columnCount = 4;
    private boolean vipEnabled;
    final ActivitySendImitationShowInvite activity;
    
    public ShowInfoPagerAdapter(ActivitySendImitationShowInvite activity, Context ctx, List<ShowInfo> sets, int columnCount) {
        this.activity = activity;
        context = ctx;
        this.columnCount = columnCount;
        itemClickListener = new ShowInfoItemClickListener(this);
        shows = new ArrayList<ShowInfo>();
        shows.addAll(sets);
        // Ceiling division: 10 shows with 4 columns give 3 pages and 8 shows give 2; a columnCount
        // of 0 throws ArithmeticException.
        if (shows.size() % this.columnCount > 0) {
            pageCount = shows.size() / this.columnCount + 1;
        } else {
            pageCount = shows.size() / this.columnCount;
        }
        // The VIP flag is read once here, so later changes are not seen by this adapter.
        vipEnabled = AccountManager.getInstance().isVip();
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
        GiftGridView giftGrid = new GiftGridView(context, columnCount);
        giftGrid.setOnItemClickListener(itemClickListener);
        // A transparent selector hides the grid's own press highlight.
        giftGrid.setSelector(R.color.transparent);
        // Each page gets the full list together with its page number.
        giftGrid.setGiftInfoList(shows);
        giftGrid.setPageNum(position);
        container.addView(giftGrid);
        return giftGrid;
    }

    public void notifyPagesChanged(ViewPager pager) {
        int count = pager.getChildCount();
        // Every pager child must be a GiftGridView for the cast to succeed.
        for (int i = 0; i < count; i++) {
            GiftGridView gridView = (GiftGridView) pager.getChildAt(i);
            gridView.getGiftAdapter().notifyDataSetChanged();
        }
    }
    
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
