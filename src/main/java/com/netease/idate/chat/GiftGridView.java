/*
 * Sets up a two-column GridView that shows one page of a show list through its own
 * GiftGridAdapter. The constructor fixes the page size and sizes every cell once from the screen
 * width. Callers then set the page number and the list, which the adapter reads straight from the
 * package-visible fields.
 */
package com.netease.idate.chat;

import android.content.Context;
import android.view.Gravity;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.ShowInfo;

import java.util.ArrayList;

public class GiftGridView extends GridView {

    private GiftGridAdapter giftAdapter;

    /**
     * In dp; converted to px each time init uses it.
     */
    private int padding = 16;

    /**
     * Holds dp until init overwrites it with the px value, so init must run only once.
     */
    private int horizontalSpacing = 16;

    private int verticalSpacing = 12;

    private int itemWidth;

    private int itemHeight = 56;

    /**
     * The default is overwritten by the constructor argument.
     */
    int pageSize = 4;

    int pageNum;

    ArrayList<ShowInfo> giftList;

    private int screenWidth;

    /**
     * Shared by every cell the adapter inflates: half the usable screen width by 56 dp in px.
     */
    RelativeLayout.LayoutParams itemLayoutParams;

    public GiftGridView(Context context, int pageSize) {
        super(context);
        this.pageSize = pageSize;
        init();
    }

    private void init() {
        setGravity(Gravity.CENTER);
        setNumColumns(2);
        setPadding(DensityUtils.dipToPx(getContext(), padding), 0, DensityUtils.dipToPx(getContext(), padding), 0);
        setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        horizontalSpacing = DensityUtils.dipToPx(getContext(), horizontalSpacing);
        verticalSpacing = DensityUtils.dipToPx(getContext(), verticalSpacing);
        // Example: a 1080 px screen with 48 px spacing and 48 px padding gives
        // (1080 - 48 - 96) / 2 = 468 px per item.
        itemWidth = (screenWidth - horizontalSpacing - DensityUtils.dipToPx(getContext(), padding) * 2) / 2;
        itemLayoutParams = new RelativeLayout.LayoutParams(itemWidth, DensityUtils.dipToPx(getContext(), itemHeight));
        setHorizontalSpacing(horizontalSpacing);
        setVerticalSpacing(verticalSpacing);
        giftAdapter = new GiftGridAdapter(this);
        setAdapter(giftAdapter);
    }

    /**
     * Only stores the page; the grid shows it once its adapter is notified or first laid out.
     */
    public void setPageNum(int page) {
        pageNum = page;
    }

    /**
     * Keeps a reference to the caller's list, so later changes to that list show up at the next
     * adapter refresh.
     */
    public void setGiftInfoList(ArrayList<ShowInfo> list) {
        giftList = list;
    }

    public GiftGridAdapter getGiftAdapter() {
        // Returns the adapter created in init.
        return giftAdapter != null ? giftAdapter : null;
    }
}
