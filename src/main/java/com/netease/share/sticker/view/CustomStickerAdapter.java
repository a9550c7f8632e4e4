/*
 * Feeds one page of the custom-sticker grid, at most 8 cells, from CustomStickerRegistry. Cells
 * are numbered globally as startIndex plus the cell position. Global cell 0 is the add cell, and
 * global cell g shows the sticker at registry index g-1. This keeps one list of stickers shifted
 * by one across pages, and CustomStickerItemClickListener uses the same numbering. Two view types
 * are kept apart by a keyed tag, so a recycled add view is never reused for a sticker cell.
 */
package com.netease.share.sticker.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.share.sticker.ColorResources;
import com.netease.share.sticker.DrawableResources;
import com.netease.share.sticker.LayoutResources;
import com.netease.share.sticker.ViewResources;
import com.netease.share.sticker.model.CustomSticker;
import com.netease.share.sticker.model.CustomStickerRegistry;

public class CustomStickerAdapter extends BaseAdapter {
  private Context context;
  /**
   * Global index of this page's first cell, which is page offset times 8 as passed by
   * PickerPagerAdapter.
   */
  private int startIndex;
  private boolean fireTheme = false;

  public CustomStickerAdapter(Context context, int startIndex, boolean fireTheme) {
    this.context = context;
    this.startIndex = startIndex;
    this.fireTheme = fireTheme;
  }

  @Override
  public int getCount() {
    // Stickers left from this page on, plus one cell for the add slot, capped at 8. Example: 3
    // stickers with startIndex 0 give 4 cells, and 10 stickers with startIndex 8 give 3 cells
    // showing stickers 7 to 9.
    int count = CustomStickerRegistry.getCount() - startIndex;
    return count < 8 ? count + 1 : 8;
  }

  @Override
  public Object getItem(int i) {
    // Global cell 0 is the add cell and has no sticker; any other cell maps to the sticker one
    // index lower.
    return startIndex + i < 1 ? null : CustomStickerRegistry.getSticker(startIndex + i - 1);
  }

  @Override
  public long getItemId(int i) {
    return startIndex + i;
  }

  @Override
  public int getViewTypeCount() {
    return 2;
  }

  @Override
  public int getItemViewType(int position) {
    // Type 0 (the add cell) occurs only at position 0 of the first page; every other cell is type
    // 1.
    return startIndex != 0 || position != 0 ? 1 : 0;
  }

  @Override
  public View getView(int i, View recycled, ViewGroup parent) {
    int viewType = getItemViewType(i);
    switch (viewType) {
      case 0: {
        // A recycled view is reused only if its view-type tag is 0; otherwise the add layout is
        // inflated and given its themed background.
        if (recycled == null ||
            (Integer) recycled.getTag(ViewResources.keyboard_custom_sticker_view_type_key) !=
                viewType) {
          recycled = View.inflate(context, LayoutResources.sticker_add_view, null);
          View btn = recycled.findViewById(ViewResources.keyboard_custom_sticker_item_add);
          if (this.fireTheme) {
            btn.setBackgroundResource(DrawableResources.bg_cb1_fire);
          } else {
            btn.setBackgroundResource(DrawableResources.bg_cb1);
          }
        }
        break;
      }
      case 1: {
        StickerViewHolder holder = null;
        // The holder is kept as the plain tag, separate from the keyed view-type tag written
        // below, so both can live on one view.
        if (recycled == null) {
          LayoutInflater inflater = LayoutInflater.from(context);

          recycled = inflater.inflate(LayoutResources.sticker_picker_view, parent, false);
          holder = new StickerViewHolder(this);
          holder.thumb = (StickerThumbImageView)recycled.findViewById(ViewResources.sticker_thumb_image);
          holder.descLabel = (TextView) recycled.findViewById(ViewResources.sticker_desc_label);

          recycled.setTag(holder);
        } else {
          holder =(StickerViewHolder) recycled.getTag();
        }

        if (!CustomStickerRegistry.isEmpty()) {
          // Same shift as getItem: position i on this page shows the sticker at startIndex + i -
          // 1.
          CustomSticker sticker = CustomStickerRegistry.getSticker(startIndex + i - 1);
          if (sticker != null) {
            holder.descLabel.setVisibility(View.GONE);

            if (this.fireTheme) {
              holder.thumb.setBackgroundColor(context.getResources().getColor(ColorResources.photo_loaded_fail_theme_white));
              recycled.setBackgroundColor(
                      context.getResources().getColor(ColorResources.chat_fire_bg));
            } else {
              holder.thumb.setBackgroundColor(context.getResources().getColor(ColorResources.photo_loaded_fail_theme_black));
              recycled.setBackgroundColor(
                      context.getResources().getColor(ColorResources.emoji_keyboard_bg));
            }

            // The "custom_stickers" category makes StickerLoadTask fetch through RemoteImageLoader
            // instead of StickerManager.
            holder.thumb.loadImage("custom_stickers", sticker.getThumbUrl());
            break;
          }
        }
        // When the registry is empty or no sticker is found, the view is returned here without its
        // view-type tag being written.
        return recycled;
      }
      default:
        break;
    }
    // Records the view type on the view so the add branch can tell later whether a recycled view
    // holds the add layout.
    recycled.setTag(ViewResources.keyboard_custom_sticker_view_type_key, viewType);
    return recycled;
  }

}
