/*
 * Handles a tap in the detail fragment's more menu, taking the option index from the view tag.
 * Index 0 shares: types below 6 use the fragment's share flow, and other types go to a date friend
 * as share type 4. Index 1 asks to confirm deletion. The menu is dismissed after every tap.
 */
package com.netease.idate.dynamic.view;

import android.view.View;

import com.netease.idate.share.date.ShareToDateFriendActivity;
import com.netease.idate.share.model.ShareEntity;

class OptionMenuClickListener implements View.OnClickListener {
  final DynamicDetailFragment owner;

  OptionMenuClickListener(DynamicDetailFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onClick(View v) {
    // The tag is parsed from its string form, so any tag that is not an integer string throws
    // NumberFormatException.
    int index = Integer.parseInt(String.valueOf(v.getTag()));
    switch (index) {
      case 0:
        if (owner.dynamicInfo.type < 6) {
          owner.shareDynamic();
        } else {
          ShareEntity entity = new ShareEntity();
          entity.setShareType(4);
          entity.setData(owner.dynamicInfo);
          ShareToDateFriendActivity.start(v.getContext(), entity);
        }
        break;
      case 1:
        owner.showDeleteDialog(owner.dynamicInfo.id);
        owner.moreDialog.dismiss();
        break;
    }

    owner.moreDialog.dismiss();
  }
}
