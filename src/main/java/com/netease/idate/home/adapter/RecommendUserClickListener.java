/*
 * Opens the profile page of the tapped grid cell, reading the UserCellHolder stored as the clicked
 * view's tag, so it only works on containers tagged that way; the second argument is the literal
 * "1".
 */
package com.netease.idate.home.adapter;

import android.view.View;

import com.netease.idate.profile.view.ActivityUserPage;

class RecommendUserClickListener implements View.OnClickListener {
   final RecommendUserGridAdapter adapter;

   RecommendUserClickListener(RecommendUserGridAdapter adapter) {
      this.adapter = adapter;
   }

   @Override
   public void onClick(View v) {
      UserCellHolder holder = (UserCellHolder) v.getTag();
      ActivityUserPage.launch(adapter.context, String.valueOf(holder.user.getUid()), String.valueOf(1));
   }
}
