/*
 * Shows one page of a shared show list in a two-column grid and skips null entries, so adapter
 * positions stay contiguous. getCount and realPosition both scan the same slice of the owning
 * GiftGridView's giftList, bounded by its pageNum and pageSize, so the two must stay in step.
 * getView reuses cells through GiftViewHolder. It marks the show whose id matches the one held in
 * MemoryDataCenter and wires the play icon to open a preview.
 */
package com.netease.idate.chat;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.b.MemoryDataCenter;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.service.protocol.meta.ShowInfo;

/**
 * Adapter for one page of GiftGridView. Position 0 maps to the first non-null gift at or after
 * giftList index pageNum * pageSize.
 */
public class GiftGridAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    /**
     * Owning grid; its pageNum, pageSize, giftList and itemLayoutParams are read on every call, so
     * changes to them show at the next notifyDataSetChanged.
     */
    final GiftGridView gridView;

    public GiftGridAdapter(GiftGridView gridView) {
        this.gridView = gridView;
        inflater = (LayoutInflater) gridView.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // Counts the non-null entries in the page slice; example: pageNum 1, pageSize 4 and six
        // gifts with index 5 null give start 4, end 6 and a count of 1.
        int startPosition = gridView.pageNum * gridView.pageSize;
        int endPosition = startPosition;
        int count = 0;
        if (gridView.giftList != null) {
            // Clamps the slice end to the list size; when start is already past the end, end is
            // smaller than start and the loop runs zero times, giving 0.
            endPosition = startPosition + gridView.pageSize > gridView.giftList.size() ? gridView.giftList.size() :
                    startPosition + gridView.pageSize;
            for (int i = startPosition; i < endPosition; ++i) {
                if (gridView.giftList.get(i) != null) {
                    count++;
                }
            }
        }
        return count;
    }

    @Override
    public Object getItem(int pos) {

        // Goes through realPosition so nulls in the slice are skipped the same way getCount skips
        // them.
        int realPos = realPosition(pos);
        if (gridView.giftList != null && realPos >= 0 && realPos < gridView.giftList.size()) {
            return gridView.giftList.get(realPos);
        }
        return null;
    }

    @Override
    public long getItemId(int pos) {
        // The id is only the adapter position, not a show id.
        return pos;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Builds the holder only for fresh cells; recycled cells already carry theirs in the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.view_item_show, null);
            RelativeLayout item = (RelativeLayout) convertView.findViewById(R.id.show_item);
            // Every cell shares the one LayoutParams object that the grid computed from the screen
            // width.
            item.setLayoutParams(gridView.itemLayoutParams);
            item.requestLayout();
            GiftViewHolder viewHolder = new GiftViewHolder(this);
            viewHolder.coverImage = (ImageView) convertView.findViewById(R.id.show_image);
            viewHolder.choosedTag = (TextView) convertView.findViewById(R.id.choosed_tag);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.show_name);
            viewHolder.playIcon = (ImageView) convertView.findViewById(R.id.icon_paly);
            convertView.setTag(viewHolder);
        }
        GiftViewHolder holder = (GiftViewHolder) convertView.getTag();
        // Clears the tag and the background first, because a recycled cell may still show the
        // previous show's selection.
        holder.choosedTag.setVisibility(View.GONE);
        convertView.setBackgroundResource(R.drawable.imitationshow_item_selector);
        int realPos = realPosition(position);
        // When giftList is null, realPos is -1, so the check stops before giftList.size() is
        // called.
        if (realPos >= 0 && realPos < gridView.giftList.size()) {
            ShowInfo info = gridView.giftList.get(realPos);
            if (info == null) {
                resetViewHolder(holder);
                return convertView;
            } else {
                ImageLoader.load(holder.coverImage, info.getCoverUrl());
                holder.nameText.setText(info.getName());
                // Selection is matched by id against the show stored under this key, so an equal
                // show held in a different object still counts as chosen.
                ShowInfo selectInfo = (ShowInfo) MemoryDataCenter.getInstance().getValue("sendaward_select_show_info");
                if (selectInfo != null && info.getId() == selectInfo.getId()) {
                    holder.choosedTag.setVisibility(View.VISIBLE);
                    convertView.setBackgroundResource(R.drawable.shape_rec_8px_e4e4e4_fill);
                } else {
                    convertView.setBackgroundResource(R.drawable.imitationshow_item_selector);
                }
                holder.playIcon.setVisibility(View.VISIBLE);
                // A new listener on each bind, so the play icon always opens the show that is now
                // in this cell.
                holder.playIcon.setOnClickListener(new GiftItemClickListener(this, info));
                return convertView;
            }
        }
        // Positions with no matching show leave a blank cell with the image, name and icons
        // cleared.
        resetViewHolder(holder);
        return convertView;
    }

    private void resetViewHolder(GiftViewHolder holder) {
        holder.coverImage.setImageBitmap(null);
        holder.choosedTag.setVisibility(View.GONE);
        holder.nameText.setText("");
        holder.playIcon.setVisibility(View.GONE);
    }

    /**
     * Maps an adapter position to the giftList index of the matching non-null gift on this page,
     * or -1 when there is none.
     */
    private int realPosition(int pos) {
        int start = gridView.pageNum * gridView.pageSize;
        if (gridView.giftList == null) {
            return -1;
        }
        int end = Math.min(start + gridView.pageSize, gridView.giftList.size());
        for (int i = start; i < end; ++i) {
            // The post-decrement runs only for non-null entries because && short-circuits;
            // example: slice [A, null, B] with pos 1 counts down at A, skips the null and returns
            // the index of B.
            if (gridView.giftList.get(i) != null && pos-- == 0) {
                return i;
            }
        }
        return -1;
    }
}
