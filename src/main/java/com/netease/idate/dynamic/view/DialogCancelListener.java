/*
 * Resumes playback on the shared PlayerCenter whenever the dialog this listener is attached to is
 * cancelled; the stored detail fragment is never read.
 */
package com.netease.idate.dynamic.view;

import android.content.DialogInterface;

import com.netease.idate.meida.PlayerCenter;

class DialogCancelListener implements DialogInterface.OnCancelListener {
  final DynamicDetailFragment owner;

  DialogCancelListener(DynamicDetailFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onCancel(DialogInterface dialog) {
    PlayerCenter.getInstance().resume();
  }
}
