/*
 * Turns a tap in a sticker-package grid into a listener event. In the package with id "latest",
 * global cell 0 is a special cell and every item sits one cell later. For other packages, the
 * tapped identity is passed to StickerManager.addCategory before it is reported.
 */
package com.netease.share.sticker.view;

import android.view.View;
import android.widget.AdapterView;

import com.netease.share.sticker.model.Sticker;
import com.netease.share.sticker.model.StickerIdentity;
import com.netease.share.sticker.model.StickerManager;

import java.util.List;

class PackageItemClickListener implements AdapterView.OnItemClickListener {
  final EmoticonPagerController picker;
  private Sticker stickerPackage;

  PackageItemClickListener(EmoticonPagerController aPicker, Sticker aPackage) {
    this.picker = aPicker;
    this.stickerPackage = aPackage;
  }

  @Override
  public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
      // currentPage is the page within this package's group, and each page holds 8 cells.
      int globalPos = position + picker.currentPage * 8;
      if (null != picker.listener) {
      StickerManager stickerManager = StickerManager.getInstance();
      List<StickerIdentity> items = stickerPackage.getStickerItems();
      // Example: in "latest", page 1 at position 3 gives global 11, which is item 10. The item
      // lookup runs before the global-0 check below, so "latest" needs at least one item.
      StickerIdentity identity = items.get(stickerPackage.getId().equals("latest") && globalPos > 0 ? globalPos - 1 : globalPos);
      Sticker stickerGroup = stickerPackage;
      if (!stickerPackage.getId().equals("latest")) {
        stickerManager.addCategory(identity);
      } else {
        // For "latest", the identity's own category is looked up, and if none is found the tap is
        // dropped.
        stickerGroup = stickerManager.findCategory(identity.getCategory());
      }
      if (null != stickerGroup) {
        if (stickerPackage.getId().equals("latest")) {
          if (globalPos == 0) {
              picker.listener.onLatestClicked();
            return;
          }
        }

        String category = identity.getTitle();
        String categoryDesc = identity.getDesc();

        // The name is cut at its first dot, so "smile.png" becomes "smile". The name must contain
        // a dot, or substring(0, -1) throws.
        String name = identity.getName().substring(0, identity.getName().indexOf("."));
          picker.listener.onPackageStickerSelected(identity.getPath(), category, categoryDesc, name);
      }
    }
  }
}
