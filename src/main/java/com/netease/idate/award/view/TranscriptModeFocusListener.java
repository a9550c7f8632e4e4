package com.netease.idate.award.view;

import android.view.View;
import android.widget.ListView;

class TranscriptModeFocusListener implements View.OnFocusChangeListener {
   final AwardDetailFragment owner;

   TranscriptModeFocusListener(AwardDetailFragment fragment) {
      owner = fragment;
   }

   @Override
   public void onFocusChange(View view, boolean hasFocus) {
      // While the input has focus the list always scrolls to new rows; otherwise it
      // scrolls only when already at the bottom.
      if(hasFocus) {
    	  owner.commentListView.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
      } else {
    	  owner.commentListView.getRefreshableView().setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
      }
   }
}
