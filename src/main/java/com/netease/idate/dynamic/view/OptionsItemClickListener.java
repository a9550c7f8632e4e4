/*
 * Handles a tap in the detail fragment's comment options dialog, whose action type and option
 * labels are fixed at construction. Index 0 shares the dynamic and index 1 changes nothing in the
 * switch. Any other index resumes playback and closes the dialog at once, skipping the report
 * check.
 */
package com.netease.idate.dynamic.view;

import android.text.TextUtils;
import android.view.View;

import com.netease.engagement.dialog.ActivityLauncher;
import com.netease.idate.meida.PlayerCenter;
import com.netease.idate.setting.view.DynamicComplainFragment;
import com.netease.idate.share.date.ShareToDateFriendActivity;
import com.netease.idate.share.model.ShareEntity;

class OptionsItemClickListener implements View.OnClickListener {
  final int actionType;
  final String[] options;
  final DynamicDetailFragment owner;

  OptionsItemClickListener(DynamicDetailFragment owner, int actionType, String[] options) {
    this.owner = owner;
    this.actionType = actionType;
    this.options = options;
  }

  @Override
  public void onClick(View v) {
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
        break;
      default:
        PlayerCenter.getInstance().resume();
        owner.commentDialog.dismiss();
        return;
    }

    // Reached only for indices 0 and 1, so options must hold at least two labels. The complaint
    // screen opens when the tapped label equals the fragment's report text and actionType is not
    // 6.
    if (actionType != 6 && TextUtils.equals(options[index], owner.reportText)) {
      ActivityLauncher
          .openDynamicComplain(DynamicComplainFragment.class.getName(),
              3,
              owner.dynamicInfo,
              owner.getActivity());
    }

    owner.commentDialog.dismiss();
  }
}
