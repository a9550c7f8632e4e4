/*
 * Shows dynamic notice items; each row's DynamicNoticeViewHolder is made once when the row is
 * inflated and kept in the view's tag for reuse.
 */
package com.netease.idate.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.date.R;
import com.netease.framework.widget.ListAdapterBase;
import com.netease.service.protocol.meta.DynamicNoticeInfo;

public class DynamicNoticeAdapter extends ListAdapterBase<DynamicNoticeInfo> {

    private Context context;

    public DynamicNoticeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DynamicNoticeInfo item = getItem(position);
        DynamicNoticeViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_notify_list, null, false);
            viewHolder = new DynamicNoticeViewHolder(this, convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (DynamicNoticeViewHolder) convertView.getTag();
        }

        // Binding runs for new and reused rows alike, so a recycled row shows only what bind()
        // sets for this item.
        viewHolder.bind(item);

        return convertView;
    }
}
