/*
 * Renders one contact row and the section decoration its position calls for. bindItem stores the
 * data source and position for the click listener, then draws the avatar and nickname. It shows a
 * section header only at the start of the recent or friends section. The last recent row swaps its
 * bottom line for a section divider.
 */
package com.netease.idate.search.at;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.service.protocol.meta.SmallPortraitInfo;

/**
 * 联系人fragment item
 */
public class AtSearchViewHolder extends RecyclerView.ViewHolder {

    private TextView nickView;
    private HeadView avatarView;
    private TextView typeNameView;
    private View typeView;
    private View bottomLineView;
    private View typeDividerView;

    /**
     * Written on every bind and read by AtSearchItemClickListener, so a click acts on the row
     * currently shown rather than the one first bound.
     */
    AtSearchDataSource dataSource;
    int position;

    public AtSearchViewHolder(ViewGroup parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_at_chat_item, parent, false));
        nickView = (TextView) itemView.findViewById(R.id.search_nick);
        avatarView = (HeadView) itemView.findViewById(R.id.search_profile);
        typeNameView = (TextView) itemView.findViewById(R.id.mTextViewTypeName);
        typeView = itemView.findViewById(R.id.mViewType);
        bottomLineView = itemView.findViewById(R.id.mViewBottomLine);
        typeDividerView = itemView.findViewById(R.id.mViewTypeDivider);

        // The checkbox in the shared row layout is hidden because a tap here picks one contact
        // directly.
        itemView.findViewById(R.id.search_checkBox).setVisibility(View.GONE);
        // The listener is attached once per holder and reads dataSource and position at click
        // time, which is why bindItem stores them.
        itemView.setOnClickListener(new AtSearchItemClickListener(this));
    }

    public void bindItem(AtSearchDataSource dataSource, int position) {
        this.dataSource = dataSource;
        this.position = position;
        SmallPortraitInfo item = dataSource.getItem(position);
        if (item != null) {
            avatarView.setProfile(item.isVip(), 2, item.getPortraitUrl192(), item.getSex());
            nickView.setText(item.getNick() + "");
        }
        // VIP contacts get colour ct5 and others ct1; a null item falls back to ct1, so the colour
        // is always reset on recycled rows.
        nickView.setTextColor(itemView.getResources().getColor(item != null && item.isVip() ? R.color.ct5 : R.color.ct1));

        // isRecent is true only at position 0 with recents present, and isAllFriendsHeader at the
        // index equal to the recent count, so exactly those rows carry a header. Example: with 3
        // recents, rows 0 and 3 show headers.
        if (dataSource.isRecent(position)) {
            typeNameView.setText(R.string.text_at_search_recently);
            typeView.setVisibility(View.VISIBLE);
        } else if (dataSource.isAllFriendsHeader(position)) {
            typeNameView.setText(R.string.text_at_search_all_friend);
            typeView.setVisibility(View.VISIBLE);
        } else {
            typeView.setVisibility(View.GONE);
        }

        // The last recent row (index recent count minus 1) hides its bottom line and shows the
        // divider before the friends section; every other row shows the line.
        if (dataSource.isLastRecent(position)) {
            bottomLineView.setVisibility(View.INVISIBLE);
            typeDividerView.setVisibility(View.VISIBLE);
        } else {
            bottomLineView.setVisibility(View.VISIBLE);
            typeDividerView.setVisibility(View.GONE);
        }

    }
}
