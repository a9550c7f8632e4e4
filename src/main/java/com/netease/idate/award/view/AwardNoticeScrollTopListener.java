/*
 * Scrolls the notice list of ActivityAwardNoticeList back to its first row when the clicked view
 * is tapped.
 */
package com.netease.idate.award.view;

import android.view.View;

class AwardNoticeScrollTopListener implements View.OnClickListener {
   final ActivityAwardNoticeList owner;

   AwardNoticeScrollTopListener(ActivityAwardNoticeList activity) {
      owner = activity;
   }

   @Override
   public void onClick(View view) {
      owner.listView.getRefreshableView().setSelection(0);
   }
}
