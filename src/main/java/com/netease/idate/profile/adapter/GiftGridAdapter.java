/*
 * Supplies one page of the gift pager as five square ImageViews. The gifts are taken from the
 * pager's shared list, starting at page times five.
 */
package com.netease.idate.profile.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.netease.engagement.b.GiftImageLoader;
import com.netease.service.protocol.meta.GiftInfo;

class GiftGridAdapter extends BaseAdapter {
    final GiftPagerAdapter pagerAdapter;
    private int offset = 0;
    private AbsListView.LayoutParams itemLayoutParams;

    public GiftGridAdapter(GiftPagerAdapter pagerAdapter, int page) {
        super();
        this.pagerAdapter = pagerAdapter;
        // Page 2 starts at gift 10. The page size of 5 must match the pager's setNumColumns(5) and
        // its ceil(size / 5) page count.
        offset = page * 5;
        // Screen width, minus four column gaps and both side paddings, divided by five. At 3x
        // density on a 1080 px screen: (1080 - 4*24 - 2*36) / 5 = 182 px squares.
        int itemWidth = (pagerAdapter.context.getResources().getDisplayMetrics().widthPixels - pagerAdapter.horizontalSpacing * 4 - pagerAdapter.horizontalPadding * 2) / 5;
        itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
    }

    @Override
    public int getCount() {
        // The last page may be short. With 12 gifts, page 2 shows 12 - 10 = 2 items.
        return ((offset + 5) > pagerAdapter.gifts.size()) ? (pagerAdapter.gifts.size() - offset) : 5;
    }

    @Override
    public Object getItem(int position) {
        return pagerAdapter.gifts.get(offset + position);
    }

    @Override
    public long getItemId(int position) {
        return pagerAdapter.gifts.get(offset + position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View itemView;
        if (convertView == null) {
            itemView = new ImageView(pagerAdapter.context);
        } else {
            itemView = convertView;
        }
        itemView.setEnabled(pagerAdapter.itemsEnabled);
        itemView.setLayoutParams(itemLayoutParams);

        final GiftInfo giftInfo = pagerAdapter.gifts.get(offset + position);
        GiftImageLoader.load(giftInfo.getId(), giftInfo, (ImageView) itemView);

        return itemView;
    }
}
