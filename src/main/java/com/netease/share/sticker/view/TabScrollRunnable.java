/*
 * Scrolls the tab strip once it has been laid out, retrying every 100 ms until its content has a
 * width. With custom stickers enabled it scrolls toward the end of the strip; otherwise it scrolls
 * only as far as needed to bring the selected tab's right edge into view.
 */
package com.netease.share.sticker.view;

import android.view.View;
import android.widget.LinearLayout;

import com.netease.share.sticker.ViewResources;

class TabScrollRunnable implements Runnable {
  final EmoticonPickerView picker;
  TabScrollRunnable(EmoticonPickerView view) {
    this.picker = view;
  }
  @Override
  public void run() {
    // Not laid out yet; run again shortly.
    if ( this.picker.tabsScrollView.getChildAt(0).getWidth() == 0 ) {
      picker.postDelayed(this, 100);
      return;
    }
    LinearLayout tabsContainerView = (LinearLayout) picker.findViewById(ViewResources.emoticon_tabs_container);

    // -1 means no scroll is needed.
    int x = -1;
    if ( picker.isCustomStickerEnabled() ) {
      // Scrolling to the content's full width goes as far right as the scroll view allows.
      x = picker.tabsScrollView.getChildAt(0).getWidth();
    } else {
      View selectedTab = tabsContainerView.getChildAt(picker.selectedIndex);
      if ( null != selectedTab && selectedTab.getRight() > this.picker.tabsScrollView.getWidth() ) {
        // Example: a tab whose right edge is at 500 px in a 360 px strip gives a scroll of 140 px,
        // aligning the tab's right edge with the strip's edge.
        x = selectedTab.getRight() - picker.tabsScrollView.getWidth();
      }
    }
    if ( x != -1 ) {
      picker.tabsScrollView.smoothScrollTo(x, 0);
    }

  }
}
