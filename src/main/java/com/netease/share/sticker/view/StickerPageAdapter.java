/*
 * Supplies one page of the sticker picker grid: up to eight consecutive items of a Sticker set,
 * starting at offset. Each cell is inflated once and its views are cached in a ViewHolder stored
 * as the view's tag, then rebound when the view is reused. Grid positions are relative to the
 * page, and adding offset gives the index into the set's item list.
 */
package com.netease.share.sticker.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.share.sticker.ColorResources;
import com.netease.share.sticker.LayoutResources;
import com.netease.share.sticker.ViewResources;
import com.netease.share.sticker.model.Sticker;
import com.netease.share.sticker.model.StickerIdentity;

/**
 * 选择器中一页表情（从 offset 起最多8个）的适配器
 */
public class StickerPageAdapter extends BaseAdapter {
    private Context context;
    protected Sticker stickers;
    private int offset;
    private boolean chatFireStyle;

    public StickerPageAdapter(Context c, Sticker stickers, int offset, boolean chatFireStyle) {
        this.context = c;
        this.stickers = stickers;
        this.offset = offset;
        this.chatFireStyle = chatFireStyle;
    }

    @Override
    public int getCount() {
        // For example, 20 items with offset 16 gives min(4, 8) = 4 cells, and offset 0 gives 8.
        return Math.min(stickers.getStickerItems().size() - offset, 8);
    }

    @Override
    public Object getItem(int position) {
        return stickers.getStickerItems().get(offset + position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the absolute index, so position 3 on a page at offset 8 gives 11.
        return position + offset;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new view is inflated only when there is none to reuse. Reused views get their holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(LayoutResources.sticker_picker_view, parent, false);
            holder = new ViewHolder(this);
            holder.thumbView = (StickerThumbImageView) convertView.findViewById(ViewResources.sticker_thumb_image);
            holder.descLabel = (TextView) convertView.findViewById(ViewResources.sticker_desc_label);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int realPosition = position + offset;
        if (realPosition < stickers.getStickerItems().size() && stickers.getStickerItems() != null) {
            StickerIdentity sticker = stickers.getStickerItems().get(realPosition);
            if (sticker != null) {
                holder.thumbView.loadImage(sticker.getCategory(), sticker.getSortKey());
                // The description is shown only when it is non-empty and the set is not the
                // "latest" set. Otherwise it is hidden, so a reused view does not keep an old
                // label.
                if (!TextUtils.isEmpty(sticker.getDesc()) && !isLatestCategory()) {
                    holder.descLabel.setVisibility(View.VISIBLE);
                    holder.descLabel.setText(sticker.getDesc());
                } else {
                    holder.descLabel.setVisibility(View.GONE);
                }
                // The background is set on every bind, so a recycled view picks up the style this
                // adapter was built with.
                if(chatFireStyle){
                    convertView.setBackgroundColor(context.getResources().getColor(ColorResources.chat_fire_bg));
                } else {
                    convertView.setBackgroundColor(context.getResources().getColor(ColorResources.emoji_keyboard_bg));
                }
            }
        }
        return convertView;
    }

    private boolean isLatestCategory() {
        return "latest".equals(stickers.getId());
    }
}
