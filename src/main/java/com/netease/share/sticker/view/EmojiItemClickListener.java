/*
 * Sends the emoji picked in an emoji grid, or the delete token, to the controller's listener.
 */
package com.netease.share.sticker.view;

import android.view.View;
import android.widget.AdapterView;

import com.netease.share.sticker.model.EmoticonManager;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
  final EmoticonPagerController picker;
  EmojiItemClickListener(EmoticonPagerController picker) {
    this.picker = picker;
  }
  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Emoji pages come first in the pager, so the absolute pager item equals the emoji page index
    // here.
    picker.currentPage = picker.viewPager.getCurrentItem();
    // Example: page 2, position 3 gives 43. This equals the id EmojiAdapter assigns, and the id is
    // what gets looked up below.
    int newPosition = picker.currentPage * 20 + position;
    if (null != picker.listener) {
      int maxEmojiEmoticonSize = EmoticonManager.getCount();
      // Cell 20, or any cell at or past the emoji count, is the delete cell and sends the fixed
      // token below.
      if (position != 20 && newPosition < maxEmojiEmoticonSize) {
        String displayName = EmoticonManager.toDisplayName(EmoticonManager.getName((int)id));
        picker.listener.onEmojiSelected(displayName);
      } else {
        picker.listener.onEmojiSelected("[删除]");
      }
    }
  }
}
