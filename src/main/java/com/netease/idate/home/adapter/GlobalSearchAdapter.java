/*
 * Shows global search results from a list of small portrait records, reusing the member-select row
 * holder with a search-specific layout. The parent is built with no members, no listener and
 * read-only mode, so count, item and view binding are overridden here to read this class's own
 * list. Each row's checkbox is made invisible, and the holder records position and info for any
 * click handling.
 */
package com.netease.idate.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.service.protocol.meta.SmallPortraitInfo;

import java.util.List;

public class GlobalSearchAdapter extends MemberSelectAdapter {

    /**
     * Held as given, so changes made through getData appear on the next refresh.
     */
    private List<SmallPortraitInfo> data = null;

    private Context context;

    public GlobalSearchAdapter(Context context, List<SmallPortraitInfo> data) {
        super(context, null, null, true);
        this.context = context;
        this.data = data;
    }

    public List<SmallPortraitInfo> getData() {
        return data;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
        return data != null ? data.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Unlike getCount, this expects a non-null list and a position below its size.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView);
    }

    private View bindView(int position, View convertView) {
        SmallPortraitInfo info = data.get(position);
        MemberViewHolder viewHolder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_global_search, null, false);
            viewHolder = new MemberViewHolder(this);
            viewHolder.headView = (HeadView) convertView.findViewById(R.id.search_profile);
            viewHolder.nickView = (TextView) convertView.findViewById(R.id.search_nick);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.search_checkBox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MemberViewHolder) convertView.getTag();
        }
        if (info != null) {
            viewHolder.headView.setProfile(info.isVip(), 2, info.getPortraitUrl192(), info.getSex());
            // Concatenation turns a null nickname into the text "null".
            viewHolder.nickView.setText("" + info.getNick());
        }
        // INVISIBLE keeps the checkbox's space in the row, unlike GONE.
        viewHolder.checkBox.setVisibility(View.INVISIBLE);
        viewHolder.position = position;
        viewHolder.info = info;
        if(info != null) {
            // VIP users get the VIP nickname color and others get ct1; the color is set on every
            // bind so a recycled row does not keep the previous color.
            viewHolder.nickView.setTextColor(context.getResources().getColor(info.isVip()?R.color.vip_nick_color:R.color.ct1));
        }
        return convertView;
    }
}
