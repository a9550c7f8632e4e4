/*
 * Opens the publish dialog from the action bar button only when none is already open. The attached
 * dismiss listener clears the field, so a later click opens a fresh dialog.
 */
package com.netease.idate.dynamic.view;

import android.view.View;

import com.netease.idate.dynamic.dialog.PublishDialogs;

class SendDynamicClickListener implements View.OnClickListener {
  final DynamicGardenFragment fragment;

  SendDynamicClickListener(DynamicGardenFragment parent) {
    fragment = parent;
  }

  @Override
  public void onClick(View v) {
    if (fragment.sendDialog == null) {
      fragment.sendDialog = PublishDialogs.showPublishDialog(fragment.getActivity(), "");
      fragment.sendDialog.setOnDismissListener(new SendDialogDismissListener(this));
      fragment.sendDialog.show();
    }
  }
}
