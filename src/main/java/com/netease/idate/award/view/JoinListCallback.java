/*
 * Turns one join list page into adapter rows and paging state for AwardJoinListFragment. It checks
 * the response, updates the removal counter and its label, clears rows on page 1, and hides the
 * pick button once any winner appears. It then appends the page, sets pageIndex forward or to 0,
 * and tells the list whether more remains. Errors show a toast and stop paging.
 */
package com.netease.idate.award.view;

import android.support.v4.app.Fragment;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.AwardJoinInfoList;

class JoinListCallback extends LifecycleCallback<AwardJoinInfoList> {
  final AwardJoinListFragment owner;
  /**
   * The page number sent with the request, fixed when the callback is created.
   */
  final int requestedPage;

  JoinListCallback(AwardJoinListFragment fragment, Fragment lifecycleFragment, int requestedPage1) {

    super(lifecycleFragment);
    owner = fragment;
    requestedPage = requestedPage1;
  }

  @Override
  protected void onData(int code, String msg, AwardJoinInfoList data) {
    if (data == null || data.getList() == null) {
      // A null body or list is handled as an error with code -2 and the network error text.
      onError(-2, owner.getString(R.string.net_error));
      return;
    }

    // Example: total 25 with count 10 gives 3 pages. Pages 1 and 2 replace count with the rows
    // actually returned, so the size check below sees a full page. Page 3 keeps 10, and its 5 rows
    // mark the end.
    int totalPages = (int) Math.ceil(1.0f * data.getTotalCount() / data.getCount());
    if (requestedPage < totalPages) {
      data.setCount(data.getList().size());
    }

    owner.dismissLoadingDialog();
    owner.removeTimes = data.getRemoveTimes();
    owner.removeJoinerText.setText(owner.getString(R.string.remove_award_times, data.getRemoveTimes()));
    // A first page replaces the rows: the screen asks for it twice on opening (view created, then
    // resumed), and the second answer comes after pageIndex has moved on.
    if(requestedPage == 1) {
      owner.adapter.clear();
    }
    if (data.getList() != null) {
      for (int i = 0; i < data.getList().size(); i++) {
        if (data.getList().get(i).isWinner()) {
          owner.actionBar.hideRightButton();
          break;
        }
      }
    }
    owner.adapter.appendList(data);
    if(owner.adapter.getCount() <= 0) {
      owner.listView.showNoContent();
    } else if (data.getList().size() < data.getCount()) {
      // A short page ends paging, because pageIndex 0 stops both loadJoinList and load-more.
      owner.pageIndex = 0;
      owner.listView.onLoadingComplete();
      owner.listView.setHasMore(false);
    } else {
      owner.pageIndex += 1;
      owner.listView.onLoadingComplete();
      owner.listView.setHasMore(true);
    }
  }

  @Override
  protected void onError(int code, String msg) {
    owner.dismissLoadingDialog();
    ToastUtil.showToast(owner.getActivity(), msg);
    owner.listView.onLoadingComplete();
    owner.listView.setHasMore(false);
    if (owner.adapter.getCount() <= 0) {
      // When no rows exist, code 8193 shows the load-error view and any other code shows the empty
      // view.
      if(code == 8193) {
        owner.listView.showLoadError();
      } else {
        owner.listView.showNoContent();
      }
    }
  }
}
