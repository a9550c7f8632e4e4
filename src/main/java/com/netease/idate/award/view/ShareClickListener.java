/*
 * Hides the keyboard, then opens the share menu for the loaded award details. Before the details
 * arrive, the tap only hides the keyboard.
 */
package com.netease.idate.award.view;

import android.view.View;

import com.netease.idate.award.view.listener.AwardShareMenu;
import com.netease.util.KeyboardUtil;

class ShareClickListener implements View.OnClickListener {
   final AwardDetailFragment owner;

   ShareClickListener(AwardDetailFragment fragment) {
      owner = fragment;
   }

   @Override
   public void onClick(View view) {
      KeyboardUtil.hideKeyboard(view);
      if(owner.awardDetails != null) {
         new AwardShareMenu().showShareMenu(view, owner.awardDetails);
      }

   }
}
