/*
 * A four-column GridView that shows one page of eight gifts, with cell sizes derived from the
 * screen width. Callers set the list, page, default gift id and join-limit flag through setters.
 * The adapter is created once at construction and reads these package fields each time it binds a
 * cell, so new values take effect on the next bind.
 */
package com.netease.idate.award.view.widget;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.AwardGiftInfo;

import java.util.ArrayList;

public class GiftGridView extends GridView {


    private int horizontalSpacing = 0;
    /**
     * verticalSpacing and itemSize start in dp and are replaced by their pixel values in
     * initLayout.
     */
    private int verticalSpacing = 6;
    private int itemSize = 80;

    boolean showJoinLimit = false;
    int pageIndex;
    int defaultGiftId;
    private int screenWidth;
    ArrayList<AwardGiftInfo> giftInfoList;
    RelativeLayout.LayoutParams mItemLayoutParams;
    private GiftGridAdapter adapter;

    public GiftGridView(Context context) {
        super(context);
        initLayout();
    }

    private void initLayout() {
        setGravity(Gravity.CENTER);
        setNumColumns(4);
        setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;

        verticalSpacing = DensityUtils.dip2px(getContext(), verticalSpacing);
        itemSize = DensityUtils.dip2px(getContext(), itemSize);

        // The width left after four items is split into five equal gaps: three between columns and
        // two as side padding. Example: 1080 px with 240 px items leaves 120 px, so each gap is 24
        // px.
        horizontalSpacing = (screenWidth - itemSize * 4) / 5;

        // This single params object is shared by the image in every cell the adapter creates.
        mItemLayoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
        setHorizontalSpacing(horizontalSpacing);
        setVerticalSpacing(verticalSpacing);
        setPadding(horizontalSpacing, 0, horizontalSpacing, 0);

        // The adapter is created last, after the layout params it hands to cells exist.
        adapter = new GiftGridAdapter(this);
        this.setAdapter(adapter);
    }


    public void setShowJoinLimit(boolean showJoinLimit) {
        this.showJoinLimit = showJoinLimit;
    }


    /**
     * The page index is zero-based, so page 0 shows gifts 0 to 7.
     */
    public void setPageNum(int pageNum) {
        this.pageIndex = pageNum;
    }

    public void setGiftInfoList(ArrayList<AwardGiftInfo> list) {
        this.giftInfoList = list;
    }

    public void setDefaultGiftId(int defaultGiftId) {
        this.defaultGiftId = defaultGiftId;
    }

    public GiftGridAdapter getGiftAdapter() {
    	if(adapter != null) {
    		return adapter;
    	}
    	return null;
    }
}
