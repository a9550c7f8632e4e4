/*
 * Adapts a CircleListSource to an Android list, building each row with one of four holder kinds
 * chosen by the item's style. getView wraps a new row in a LinearLayout, createHolder picks the
 * holder and stores it as the row's tag, and bindHolder fills it; recycled rows reuse the tagged
 * holder. The click listener must be set before rows are created, because the circle holders
 * receive it when they are constructed.
 */
package com.netease.idate.circle.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.idate.circle.holder.BannerHolder;
import com.netease.idate.circle.holder.CircleItemHolder;
import com.netease.idate.circle.holder.CircleTitleHolder;
import com.netease.idate.circle.holder.ItemViewHolder;
import com.netease.idate.circle.holder.RecommendCircleHolder;
import com.netease.idate.circle.common.api.CircleListSource;
import com.netease.idate.circle.common.api.CircleView;
import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.common.model.meta.ItemBaseInfo;

public class BaseItemAdapter<T extends ItemBaseInfo> extends BaseAdapter {
    protected Context context;
    protected CircleView clickListener; // 点击响应
    /**
     * Supplies the items, their count and the total count used for the bottom line; every adapter
     * method reads it without a null check, so it must be non-null.
     */
    protected CircleListSource<T> dataSource;

    public BaseItemAdapter(Context context, CircleListSource<T> source) {
        this.context = context;
        dataSource = source;
    }

    @Override
    public int getCount() {
        // A null item list counts as zero rows; an empty non-null list also gives zero, but it is
        // logged with the calling context's class.
        if (dataSource.getItems() != null) {
            if (dataSource.getItems().size() == 0 && context != null) {
                FileLog.error("getcount", "get count error:" + context.getClass());
            }
            return dataSource.getItems().size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (dataSource.getItems() != null) {
            return dataSource.getItem(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        T item = dataSource.getItem(position);
        // A null item maps to type 0; otherwise the item's style is the view type, which Android
        // requires to stay below getViewTypeCount.
        return item == null ? 0 : item.getItemStyle();
    }

    @Override
    public int getViewTypeCount() {
        // Covers styles 0 through 8, the types createHolder handles.
        return 9;
    }

    /***
     * 根据position确定item的 抬头or item样式
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        T item = dataSource.getItem(position);
        // For a null item, the convert view is returned unchanged, or null when there is none.
        if (item != null) {
            ItemViewHolder holder;
            // A new row gets a bare LinearLayout container; the holder inflates its own layout
            // into it on each bind.
            if (convertView == null) {
                convertView = new LinearLayout(context);
                convertView.setId(R.id.activity_circle_attention_base_container_id);
                holder = createHolder(convertView, position);
            } else {
                // A recycled row carries the holder that createHolder set as its tag. Rows are
                // recycled per view type, so that holder matches this item's style.
                holder = (ItemViewHolder) convertView.getTag();
            }
            // A style with no holder leaves a null tag, and the row is returned unbound.
            if (holder != null) {
                bindHolder(holder, item, position);
            }
        }

        return convertView;
    }

    public void bindHolder(ItemViewHolder holder, T item, int position) {
        holder.bind(item);
        // Only the row whose position equals the source's total count shows its bottom line. For
        // example, with a total count of 5, position 5 shows it and positions 0 to 4 do not.
        holder.setBottomLineVisible(dataSource.getTotalCount() == position);
    }

    protected ItemViewHolder createHolder(View view, int position) {
        ItemViewHolder<CircleInfo> holder = null;
        int itemViewType = getItemViewType(position);
        // Styles 0-3 get title rows, 4-5 followed circles, 6-7 recommended circles and 8 the
        // banner; any other style gets no holder.
        switch (itemViewType) {
            case 0:
            case 1:
            case 2:
            case 3:
                holder = new CircleTitleHolder(context, view);
                break;
            case 4:
            case 5:
                holder = new CircleItemHolder(context, view, clickListener);
                break;
            case 6:
            case 7:
                holder = new RecommendCircleHolder(context, view, clickListener);
                break;
            case 8:
                holder = new BannerHolder(context, view, dataSource);
                break;
            default:
                break;
        }

        view.setTag(holder);
        return holder;
    }

    public void setClickListener(CircleView clickListener) {
        this.clickListener = clickListener;
    }
}
