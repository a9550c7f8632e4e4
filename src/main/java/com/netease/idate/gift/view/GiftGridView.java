/*
 * Lays out a four-column grid that shows one eight-slot page of a shared gift list through its own
 * GiftGridAdapter; the owner sets the list and page number, which the adapter reads directly.
 * Column spacing is worked out from the screen width so four fixed-size cells and five equal gaps
 * fill the row.
 */
package com.netease.idate.gift.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.netease.date.R;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.GiftInfo;

import java.util.ArrayList;

/**
 * 礼物单页显示的GridView<br>
 */
public class GiftGridView extends GridView {

    ArrayList<GiftInfo> gifts;

    int pageIndex;

    private int screenWidth;

    private int horizontalSpacing = 0;

    /**
     * Given in dp here and turned into pixels in init.
     */
    private int verticalSpacing = 6;

    private int itemSize = 80;

    private GiftGridAdapter adapter;

    RelativeLayout.LayoutParams itemParams;

    boolean hideName;

    public GiftGridView(Context context) {
        super(context);
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setNumColumns(4);
        setStretchMode(STRETCH_COLUMN_WIDTH);
        getContext().getResources().getDisplayMetrics();
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        verticalSpacing = DensityUtils.dpToPx(getContext(), verticalSpacing);
        itemSize = DensityUtils.dpToPx(getContext(), itemSize);
        // Width 1080 px at density 3: items are 240 px, (1080 - 960) / 5 = 24 px, used for the
        // three gaps and the two side paddings: 48 + 960 + 72 = 1080.
        horizontalSpacing = (screenWidth - itemSize * 4) / 5;
        itemParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
        setHorizontalSpacing(horizontalSpacing);
        setVerticalSpacing(verticalSpacing);
        setPadding(horizontalSpacing, 0, horizontalSpacing, 0);
        adapter = new GiftGridAdapter(this);
        setAdapter(adapter);
    }

    public void setPageNum(int pageNum) {
        pageIndex = pageNum;
    }

    public void setGiftInfoList(ArrayList<GiftInfo> list) {
        gifts = list;
    }

    /**
     * Returns the adapter created in init.
     */
    public GiftGridAdapter getGiftAdapter() {
        return adapter != null ? adapter : null;
    }

    public void setHideGiftName(boolean hide) {
        hideName = hide;
    }

    /**
     * Paints the whole grid and the cell in the chat fire colour and switches the price badge to a
     * translucent background.
     */
    final void highlightItem(View convertView, GiftViewHolder holder) {
        holder.priceText.setBackgroundResource(R.drawable.bg_info_bar_alph_30);
        setBackgroundColor(getContext().getResources().getColor(R.color.chat_fire_bg));
        convertView.setBackgroundColor(getContext().getResources().getColor(R.color.chat_fire_bg));
    }

}
