/*
 * Applies one page of user search results to SearchResultFragment, reading and changing its fields
 * directly. isAlive also requires this handler to be the fragment's latest one. handleSuccess
 * appends the page, ends the list's loading state and decides whether more pages follow, advancing
 * pageIndex or setting it to 0. Errors end loading and show an error view on an empty list.
 */
package com.netease.idate.home.view;

import android.app.AlertDialog;
import android.view.View;

import com.netease.date.R;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.protocol.meta.SearchListInfo;
import com.netease.service.helper.DensityUtils;

class SearchListResponseHandler extends CheckedCallback<SearchListInfo> {

    final SearchResultFragment host;

    SearchListResponseHandler(SearchResultFragment host, android.support.v4.app.Fragment fragment) {
        super(fragment);
        this.host = host;
    }

    @Override
    protected boolean isAlive() {
        // A reply to an earlier query or page is dropped once a newer request is sent.
        return super.isAlive() && host.handler == this;
    }

    @Override
    protected boolean isValid(SearchListInfo obj) {
        return isValidResult(obj);
    }

    @Override
    protected void onValidData(int status, String msg, SearchListInfo object) {
        handleSuccess(status, msg, object);
    }

    AlertDialog dialog;

    protected boolean isValidResult(SearchListInfo feedInfo) {
        return feedInfo != null && feedInfo.getSearchList() != null;
    }

    protected void handleSuccess(int aStatus, String errorMessage, SearchListInfo nearListInfo) {

        // Page 1 is a new search, so earlier results are cleared first.
        if (host.pageIndex == 1) {
            host.adapter.clear();
        }
        if (nearListInfo != null && nearListInfo.getSearchList() != null) {
            // Pages are counted rounding up: totalCount 45 with count 20 gives ceil(2.25) = 3.
            // Before the last page, count is set to the list's size, so the size check below keeps
            // loading more even after a short page.
            int totalPage = (int) Math.ceil(1.0F * nearListInfo.getTotalCount() / nearListInfo.getCount());
            if (host.pageIndex < totalPage) {
                nearListInfo.setCount(nearListInfo.getSearchList().size());
            }
        }
        host.dismissLoadingDialog();
        if (nearListInfo != null) {
            host.adapter.addItems(nearListInfo.getSearchList());
        }
        host.listView.onRefreshComplete();
        host.listView.onLoadingComplete();
        if (host.adapter.getCount() > 0) {
            // On the last page, fewer results than count end paging, e.g. 5 results against count
            // 20; pageIndex 0 then makes later loadData calls return at once.
            if (nearListInfo.getSearchList().size() < nearListInfo
                    .getCount()) {
                host.listView.setHasMore(false);
                host.pageIndex = 0;
            } else {
                host.pageIndex++;
                host.listView.setHasMore(true);
            }
        } else {
            // With nothing to show, an embedded list opens an alert whose button listener is
            // empty; a standalone one shows its no-content view through onRefresh.
            if (host.isEmbedded) {
                dialog = DensityUtils.createAlertDialog(host.host, "",
                        host.host.getResources().getString(R.string.rec_search_res_null), "",
                        host.host.getResources().getString(R.string.confirm), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                dialog.show();
            } else
                host.onRefresh();
        }
    }


    @Override
    protected void onError(int aStatus, String aErrorMessage) {
        host.dismissLoadingDialog();
        host.showToastText(aErrorMessage);
        host.listView.setHasMore(false);
        host.listView.onLoadingComplete();
        // Only an empty list gets an error view: status 8193 gets the load-error view, and any
        // other status gets the no-content view.
        if (host.adapter.getCount() <= 0) {
            if (aStatus == 8193) {
                host.listView.showLoadError();
            } else {
                host.listView.showNoContent();
            }
        }
    }
}
