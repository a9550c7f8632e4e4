/*
 * Supplies home filter rows through the shared item-adapter base. For view type 0 it builds a
 * HomeFilterView holder and hands it the listener set earlier. A flag raised on holder creation
 * lets bindHolder run the base binding only once after each creation, so a reused row keeps the
 * content it was first bound with.
 */
package com.netease.idate.home.adapter;

import android.content.Context;
import android.view.View;

import com.netease.idate.circle.adapter.BaseItemAdapter;
import com.netease.idate.circle.holder.ItemViewHolder;
import com.netease.idate.circle.common.api.CircleListSource;
import com.netease.idate.home.model.meta.HomeFiterInfo;
import com.netease.idate.home.view.filter.FilterListener;
import com.netease.idate.home.view.filter.HomeFilterView;

public class HomeFilterAdapter extends BaseItemAdapter<HomeFiterInfo> {

    /**
     * Set this before rows are created, because each holder takes the value present at its
     * creation.
     */
    private FilterListener filterView;

    private boolean flag;

    public HomeFilterAdapter(Context context, CircleListSource dataSource) {
        super(context, dataSource);
    }

    public void setClickListener(FilterListener listener) {
        filterView = listener;
    }

    @Override
    protected ItemViewHolder createHolder(View convertView, int itemType) {
        ItemViewHolder tag = null;
        // The itemType argument goes through getItemViewType; only a result of 0 builds a holder,
        // and any other result stores a null tag.
        switch (getItemViewType(itemType)) {
            case 0:
                tag = new HomeFilterView(context, convertView, clickListener);
                ((HomeFilterView)tag).setListener(filterView);
                break;
        }
        convertView.setTag(tag);
        // A single flag is shared by all rows, so it only marks that the latest creation has not
        // yet been bound.
        flag = true;
        return tag;
    }

    @Override
    public void bindHolder(ItemViewHolder holder, HomeFiterInfo item, int position) {
        if (flag) {
            super.bindHolder(holder, item, position);
        }
        flag = false;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
