/*
 * Turns a tap in the custom-sticker grid into a listener event, using the same numbering as
 * CustomStickerAdapter, where global cell 0 is the add cell.
 */
package com.netease.share.sticker.view;

import android.view.View;
import android.widget.AdapterView;

import com.netease.share.sticker.model.CustomSticker;
import com.netease.share.sticker.model.CustomStickerRegistry;

class CustomStickerItemClickListener implements AdapterView.OnItemClickListener {
  final EmoticonPagerController picker;

  CustomStickerItemClickListener(EmoticonPagerController picker) {
    this.picker = picker;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
    if (null != picker.listener) {
      // currentPage is the page within the custom group, as set by PageChangeListener. Example:
      // page 1, position 2 gives global 10, which is the sticker at index 9.
      int targetPos =  picker.currentPage * 8 + position;
      if ( 0 == targetPos ) {
        picker.listener.onAddClicked();
      } else {
        CustomSticker sticker = CustomStickerRegistry.getSticker(targetPos - 1);
        if (sticker != null) {
          picker.listener.onCustomStickerSelected(sticker.getId(), sticker.getName(),sticker.getUrl(), sticker.getThumbUrl());
        }
      }

    }
  }
}
