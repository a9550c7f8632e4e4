/*
 * Handles a tap in the garden's more-options dialog, taking the row index from the view tag. The
 * row is matched against the share, delete and report labels by text, because inapplicable labels
 * were removed and positions shift. Share sends types below 6 to the fragment's channel share and
 * other types to a date friend as share type 4. Delete goes to the row renderer, and report opens
 * the complaint screen unless the type is 6. Out-of-range indices and cancel only close the
 * dialog.
 */
package com.netease.idate.dynamic.view;

import android.view.View;

import com.netease.engagement.chat.DynamicItemRenderer;
import com.netease.engagement.dialog.ActivityLauncher;
import com.netease.idate.setting.view.DynamicComplainFragment;
import com.netease.idate.share.date.ShareToDateFriendActivity;
import com.netease.idate.share.model.ShareEntity;
import com.netease.service.protocol.meta.DynamicInfo;

class ShareDialogClickListener implements View.OnClickListener {
  final DynamicInfo info;
  final DynamicItemRenderer helper;
  final DynamicGardenFragment fragment;
  final String[] items;
  final String title;
  final String deleteTitle;
  final String reportTitle;

  ShareDialogClickListener(DynamicGardenFragment fragment, String[] items, String title,
      DynamicInfo info, String deleteTitle, DynamicItemRenderer helper, String reportTitle) {
    this.fragment = fragment;
    this.items = items;
    this.title = title;
    this.info = info;
    this.deleteTitle = deleteTitle;
    this.helper = helper;
    this.reportTitle = reportTitle;
  }

  @Override
  public void onClick(View v) {
    // The cast requires the dialog to tag each row with an Integer.
    int index = (Integer) v.getTag();
    if (index >= 0 && index < items.length) {
      if (title.equals(items[index])) {
        if (info.type < 6) {
          fragment.shareDynamic(info);
        } else {
          ShareEntity entity = new ShareEntity();
          entity.setShareType(4);
          entity.setData(info);
          ShareToDateFriendActivity.start(fragment.getActivity(), entity);
        }
      } else if (deleteTitle.equals(items[index])) {
        helper.showDeleteDialog(info.id);
      } else if (reportTitle.equals(items[index]) && info.type != 6) {
        ActivityLauncher.openDynamicComplain(DynamicComplainFragment.class.getName(), 3, info,
            fragment.getActivity());
      }
    }
    // Runs for every tap, including cancel and unmatched rows, so the dialog always closes.
    if (fragment.shareDialog != null) {
      fragment.shareDialog.dismiss();
    }
  }
}
