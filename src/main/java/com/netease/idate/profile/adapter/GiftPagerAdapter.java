/*
 * Splits a gift list into pages of five. Each instantiated page is a new GridView with a
 * GiftGridAdapter for that page index and a GiftItemClickListener. The dp spacings computed here
 * are shared with the grid adapters, which use them to size cells. The target user page is looked
 * up once from the hosting ActivityUserPage, depending on sourceType.
 */
package com.netease.idate.profile.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.netease.date.R;
import com.netease.idate.profile.view.ActivityUserPage;
import com.netease.idate.profile.view.FragmentUserPageGirl;
import com.netease.idate.profile.view.UserPageFragment;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.GiftInfo;

import java.util.List;

public class GiftPagerAdapter extends PagerAdapter {

    Context context;
    List<GiftInfo> gifts;
    /**
     * Read by GiftGridAdapter on each getView, so a change shows only after the grids rebind their
     * items.
     */
    boolean itemsEnabled;
    private int verticalPadding;
    int horizontalSpacing;
    int horizontalPadding;

    FragmentUserPageGirl girlPage;
    UserPageFragment boyPage;
    int sourceType;

    public GiftPagerAdapter(Context context, List<GiftInfo> gifts, int sourceType) {
        super();
        this.context = context;
        this.gifts = gifts;

        // Outside ActivityUserPage both page references stay null, and gift taps then do nothing.
        if (this.context instanceof ActivityUserPage) {
            if (sourceType == 0) {
                girlPage = ((ActivityUserPage) this.context).getGirlPage();
            } else {
                boyPage = ((ActivityUserPage) this.context).getBoyPage();
            }
        }

        this.sourceType = sourceType;
        horizontalSpacing = DensityUtils.dpToPx(this.context, 8.0F);
        horizontalPadding = DensityUtils.dpToPx(this.context, 12.0F);
        verticalPadding = DensityUtils.dpToPx(this.context, 16.0F);
    }

    public void setItemsEnabled(boolean enabled) {
        itemsEnabled = enabled;
    }

    @Override
    public int getCount() {
        // For example, 11 gifts give ceil(2.2) = 3 pages; a null list gives no pages.
        return gifts != null ? Double.valueOf(Math.ceil(gifts.size() / 5.0)).intValue() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView view = new GridView(context);
        view.setOnItemClickListener(new GiftItemClickListener(this));
        view.setSelector(R.drawable.gridview_sysportrait_selector);
        view.setNumColumns(5);
        view.setGravity(Gravity.CENTER);
        view.setHorizontalSpacing(horizontalSpacing);
        view.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        view.setAdapter(new GiftGridAdapter(this, position));

        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page object is the GridView itself, as returned from instantiateItem.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
