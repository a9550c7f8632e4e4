/*
 * Handles the response for one page of an award's details and comments, writing into the
 * AwardDetailFragment that owns it. On the first page it resets the adapter and puts the detail
 * header back, then appends the comments or a single placeholder row, works out whether more pages
 * remain and advances pageIndex. It schedules delayed runnables on the list view that later clear
 * the fragment's loading flags and, for an author, focus the comment box. Errors go to the
 * fragment's onLoadError and clear reloading after a delay.
 */
package com.netease.idate.award.view;

import android.support.v4.app.Fragment;
import android.view.View;

import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.AwardDetails;
import com.netease.service.protocol.meta.CommentInfo;

class AwardDetailsCallback extends LifecycleCallback<AwardDetails> {
   final AwardDetailFragment owner;

   AwardDetailsCallback(AwardDetailFragment fragment, Fragment lifecycleFragment) {
      super(lifecycleFragment);
      owner = fragment;
   }

   @Override
   protected void onData(int code, String msg, AwardDetails data) {
      owner.dismissLoadingDialog();
      owner.awardDetails = data;
      if(owner.pageIndex == 1) {
         owner.adapter.clear();
         // Removing the header before adding it keeps it from appearing twice when page 1 loads
         // again.
         owner.commentListView.getRefreshableView().removeHeaderView(owner.detailBar);
         owner.commentListView.getRefreshableView().addHeaderView(owner.detailBar);
         owner.detailBar.setData(owner.awardDetails.getAwardInfo());
         owner.bindAwardInfo(owner.awardDetails.getAwardInfo());
      }

      if(owner.awardDetails.getCommentList() != null && owner.awardDetails.getCommentList().size() > 0) {
         owner.adapter.addItems(owner.awardDetails.getCommentList());
      } else {
         // An empty page still shows one placeholder row, and needsLocalReset is set for the
         // fragment to act on.
         owner.adapter.addItem(CommentInfo.newEmptyCommentInfo());
         owner.needsLocalReset = true;
      }

      owner.commentListView.onLoadingComplete();
      boolean hasMore;
      // Example: pageIndex 2, count 10 and total 25 give 20 < 25, so more remains and pageIndex
      // becomes 3. With a total of 20 it stays at 2.
      if(owner.pageIndex * owner.awardDetails.getCount() < owner.awardDetails.getTotalCount()) {
         hasMore = true;
      } else {
         hasMore = false;
      }

      owner.commentListView.setHasMore(hasMore);
      if(hasMore) {
         ++owner.pageIndex;
      }

      owner.commentSendContainer.setVisibility(View.VISIBLE);
      if(owner.listReady && owner.isAuthor) {
         owner.commentListView.postDelayed(new FocusCommentInputRunnable(this), 400L);
      }

      owner.commentListView.postDelayed(new ResetFlagsRunnable(this), 500L);
      // Restores the list position held in pendingOffset once the rows are in place.
      owner.commentListView.getRefreshableView().setSelection(owner.pendingOffset);
   }

   @Override
   protected void onError(int code, String msg) {
      owner.onLoadError(0, code, msg);
      owner.commentListView.postDelayed(new ResetLoadingRunnable(this), 500L);
   }
}
