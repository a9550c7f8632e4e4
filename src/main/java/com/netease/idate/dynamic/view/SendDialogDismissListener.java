/*
 * Clears the fragment's sendDialog when the publish dialog closes, so the next send click can open
 * a new one.
 */
package com.netease.idate.dynamic.view;

import android.content.DialogInterface;

class SendDialogDismissListener implements DialogInterface.OnDismissListener {
  final SendDynamicClickListener parent;

  SendDialogDismissListener(SendDynamicClickListener parent) {
    this.parent = parent;
  }

  @Override
  public void onDismiss(DialogInterface dialog) {
    parent.fragment.sendDialog = null;
  }
}
