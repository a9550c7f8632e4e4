package com.netease.share.sticker.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.netease.share.sticker.ColorResources;
import com.netease.share.sticker.DrawableResources;
import com.netease.share.sticker.LayoutResources;
import com.netease.share.sticker.ViewResources;
import com.netease.share.sticker.model.EmoticonManager;

/**
 * Feeds one emoji page of up to 21 cells, laid out as 3 rows of 7 by PickerPagerAdapter: up to 20
 * emoji and then a delete cell.
 */
public class EmojiAdapter extends BaseAdapter {

  private Context context;
  private int startIndex;
  private boolean fireTheme = false;

  public EmojiAdapter(Context context, int startIndex, boolean fireTheme) {
    this.context = context;
    this.startIndex = startIndex;
    this.fireTheme = fireTheme;
  }

  @Override
  public int getCount() {
    // The +1 is the delete cell. Example: 45 emoji and startIndex 40 give 6 cells, which are 5
    // emoji and the delete cell.
    return Math.min(EmoticonManager.getCount() - startIndex + 1, 21);
  }

  @Override
  public Object getItem(int position) {
    // EmojiItemClickListener does not use items; it resolves the emoji from the id.
    return null;
  }

  @Override
  public long getItemId(int position) {
    // The id is the global emoji index, which EmojiItemClickListener passes to
    // EmoticonManager.getName.
    return startIndex + position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    // A new item view is inflated on every call, and convertView is not reused.
    View view = LayoutInflater.from(context).inflate(LayoutResources.emoji_item, null);

    ImageView imgEmoji = (ImageView) view.findViewById(ViewResources.imgEmoji);

    //setting image
    int emojiCount = EmoticonManager.getCount();
    int newPosition = position + startIndex;
    // Cell 20 on a full page, or the cell just past the last emoji on the final page, shows the
    // delete icon. Example: with 45 emoji, startIndex 40 and position 5 give 45, which is the
    // delete cell.
    if (position == 20 || newPosition == emojiCount) {
      imgEmoji.setBackgroundResource(DrawableResources.v2_btn_chat_emoji_delete);
    } else if (newPosition < emojiCount) {
      Drawable d = EmoticonManager.getDrawableAt(context, newPosition);
      imgEmoji.setBackgroundDrawable(d);
    }
    if (this.fireTheme) {
      view.setBackgroundColor(context.getResources().getColor(ColorResources.chat_fire_bg));
    } else {
      view.setBackgroundColor(context.getResources().getColor(ColorResources.emoji_keyboard_bg));
    }
    return view;
  }

}
