/*
 * Backs a grid of extra chat actions whose labels come from moreView.items, one cell per entry,
 * with getItem returning the position rather than the label. getView reuses recycled cells through
 * a MoreItemHolder kept in the view's tag. It picks each cell's icon by comparing the label,
 * ignoring case, with localized string resources. ChatSessionFragment.isBackgroundLocked() drives
 * two things: the corner mark on the fire item and the cell background colour of every cell.
 * Because both are re-read on each bind, a grid refresh is enough to follow a lock change.
 */
package com.netease.engagement.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.chat.view.ChatSessionFragment;

public class ChatMoreGridAdapter extends BaseAdapter {

    /**
     * Supplies both the item labels and the context used for inflation and resource lookups; items
     * is read on every call, so getCount and getView always reflect its current contents.
     */
    final ChatMoreView moreView;
    public ChatMoreGridAdapter(ChatMoreView moreView){
        this.moreView = moreView;
    }

    public int getCount() {
        return moreView.items.length;
    }

    /**
     * Returns the position index, not the label; callers that need the text must index
     * moreView.items themselves.
     */
    public Object getItem(int position) {
        return position;
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        MoreItemHolder holder = null;
        // Inflation and the findViewById lookups run only for a fresh cell; the holder is stored
        // as the tag so recycled cells skip both.
        if(convertView == null){
            convertView = LayoutInflater.from(moreView.context).inflate(R.layout.view_item_more_gridview,null,false);
            holder = new MoreItemHolder(moreView);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.bg);
            holder.itemImage = (ImageView) convertView.findViewById(R.id.itemIv);
            holder.markImage = (ImageView) convertView.findViewById(R.id.markIv);
            holder.itemText = (TextView) convertView.findViewById(R.id.itemTv);
            convertView.setTag(holder);
        }
        // Read back in both paths, so the freshly built holder and a recycled one are handled
        // alike from here on.
        holder = (MoreItemHolder) convertView.getTag();
        String item = moreView.items[position];
        holder.itemText.setText(item);
        // Labels must equal one of these resource texts (case aside); a label matching none of
        // them leaves the icon and mark visibility that a recycled cell already had.
        if(item.equalsIgnoreCase(moreView.context.getString(R.string.more_picture))){
            holder.itemImage.setBackgroundResource(R.drawable.icon_upload_photo_b);
            holder.markImage.setVisibility(View.GONE);
        } else if (item.equalsIgnoreCase(moreView.context.getString(R.string.more_video))) {
            holder.itemImage.setBackgroundResource(R.drawable.icon_pgchat_send_video_circle);
            holder.markImage.setVisibility(View.GONE);
        } else if(item.equalsIgnoreCase(moreView.context.getString(R.string.more_fire))) {
            holder.itemImage.setBackgroundResource(R.drawable.icon_pgchat_send_fire);
            // Only the fire item shows the mark, and only while the background lock is on; every
            // other matched item hides it.
            if (ChatSessionFragment.isBackgroundLocked()) {
                holder.markImage.setVisibility(View.VISIBLE);
            } else {
                holder.markImage.setVisibility(View.GONE);
            }
        } else if(item.equalsIgnoreCase(moreView.context.getString(R.string.more_icon))) {
            holder.itemImage.setBackgroundResource(R.drawable.icon_pgchat_send_coins_circle);
            holder.markImage.setVisibility(View.GONE);
        } else if(item.equalsIgnoreCase(moreView.context.getString(R.string.more_luckypaircard))) {
            holder.itemImage.setBackgroundResource(R.drawable.v2_icon_duiduipeng);
            holder.markImage.setVisibility(View.GONE);
        }else if(item.equalsIgnoreCase(moreView.context.getString(R.string.more_gift))) {
            holder.itemImage.setBackgroundResource(R.drawable.icon_pgchat_send_gift_circle);
            holder.markImage.setVisibility(View.GONE);
        }else if(item.equalsIgnoreCase(moreView.context.getString(R.string.more_music))) {
            holder.itemImage.setBackgroundResource(R.drawable.v2_icon_chat_send_music);
            holder.markImage.setVisibility(View.GONE);
        }
        // Recomputed on each bind rather than at inflation, so a recycled cell picks up the
        // current lock state instead of the one it was created under.
        if (ChatSessionFragment.isBackgroundLocked()) {
            convertView.setBackgroundColor(moreView.context.getResources().getColor(R.color.chat_fire_bg));
        } else {
            convertView.setBackgroundColor(moreView.context.getResources().getColor(R.color.emoji_keyboard_bg));
        }
        return convertView;
    }
}
