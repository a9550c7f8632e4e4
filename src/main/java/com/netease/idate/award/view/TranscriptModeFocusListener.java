package com.netease.idate.award.view;

import android.view.View;

class TranscriptModeFocusListener implements View.OnFocusChangeListener {
   final AwardDetailFragment owner;

   TranscriptModeFocusListener(AwardDetailFragment fragment) {
      owner = fragment;
   }

   @Override
   public void onFocusChange(View view, boolean hasFocus) {
      // While the input has focus the list always scrolls to new rows (mode 2); otherwise it
      // scrolls only when already at the bottom (mode 1).
      if(hasFocus) {
    	  owner.commentListView.getRefreshableView().setTranscriptMode(2);
      } else {
    	  owner.commentListView.getRefreshableView().setTranscriptMode(1);
      }
   }
}
