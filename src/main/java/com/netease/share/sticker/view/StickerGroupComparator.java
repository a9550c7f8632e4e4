/*
 * Orders Sticker groups by timetag, newest first. Both arguments are cast to Sticker, so comparing
 * anything else throws ClassCastException.
 */
package com.netease.share.sticker.view;

import com.netease.share.sticker.model.Sticker;

import java.util.Comparator;

class StickerGroupComparator implements Comparator {

  final EmoticonPickerView picker;
  StickerGroupComparator(EmoticonPickerView view) {
    this.picker = view;
  }
  @Override public int compare( Object object1 , Object object2 ) {
    return compareGroups((Sticker) object1, (Sticker) object2);
  }

  public int compareGroups( Sticker o1 , Sticker o2 ) {
    // Swapping the arguments gives descending order, and Long.compare avoids the overflow a
    // subtraction could hit.
    return Long.compare(o2.getTimetag(), o1.getTimetag());
  }
}
