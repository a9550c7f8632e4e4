/*
 * Page adapter listing the items of a single Sticker. It reuses StickerPageAdapter's view creation
 * while taking the count and items directly from the stickers field.
 */
package com.netease.idate.sticker.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.share.sticker.model.Sticker;
import com.netease.share.sticker.view.StickerPageAdapter;

public class StickerDetailAdapter extends StickerPageAdapter {

    public StickerDetailAdapter(Context context, Sticker sticker) {
        super(context, sticker, 0, false);
    }

    @Override
    public Object getItem(int position) {
        return stickers.getStickerItems().get(position);
    }

    @Override
    public int getCount() {
        return stickers.getStickerItems().size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return super.getView(position, convertView, parent);
    }

    public void setModel(Sticker sticker) {
        // Replacing the model and notifying lets one adapter instance show a different sticker
        // without being rebuilt.
        this.stickers = sticker;
        notifyDataSetChanged();
    }
}
