/*
 * Applies the response to one recommend-list page request to RecommendFragment. On success it
 * saves the sort choices, resets the list on page 1, appends users and advances owner.pageIndex.
 * On failure it stops the loading state, shows an error or empty view only when nothing is listed
 * yet, and always shows a toast.
 */
package com.netease.idate.home.view;

import android.support.v4.app.Fragment;
import android.view.View;

import com.netease.date.R;
import com.netease.error.ErrorMessages;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.config.AppSettings;
import com.netease.service.protocol.meta.RecListInfo;

class RecommendListCallback extends CheckedCallback<RecListInfo> {

    final RecommendFragment owner;

    RecommendListCallback(RecommendFragment owner, Fragment pageHost) {
        // pageHost goes to CheckedCallback, and RecommendFragment passes itself here.
        super(pageHost);
        this.owner = owner;
    }

    @Override
    protected void onValidData(int code, String message, RecListInfo data) {
        onRecommendLoaded(code, message, data);
    }


    protected void onRecommendLoaded(int code, String message, RecListInfo info) {

        if (owner.footerView != null) {
            // Removes the end-of-list footer left by a previous last page before any new rows are
            // shown.
            owner.listView.getRefreshableView().removeFooterView(owner.footerView);
        }

        AppSettings.saveRecommendSortTypeTwo(owner.getContext(), owner.sortTypeTwo);
        AppSettings.saveRecommendSortTypeOne(owner.getContext(), owner.sortTypeOne);
        owner.listView.stopLoading();

        // Page 1 means a fresh load, so the old rows are cleared. An empty first page shows the
        // no-content view and stops here.
        if(owner.pageIndex == 1) {
            owner.listView.onLoadingComplete();
            owner.adapter.setHeaderOffset(owner.listView.getRefreshableView().getHeaderViewsCount());
            owner.adapter.clearUsers();
            if(info.getList() == null || info.getList().size() == 0){
                owner.listView.setHasMore(false);
                owner.listView.showNoContent();
                return;
            }

            owner.showRankHeader(info.getRankList());

        }

        // Example with 3 pages: loading page 1 moves pageIndex to 2 and page 2 moves it to 3. Page
        // 3 matches the total, so pageIndex becomes 0, paging stops and the finish footer is
        // added.
        if(owner.pageIndex == info.getTotalPage()) {
            owner.pageIndex = 0;
            owner.listView.setHasMore(false);
            owner.footerView = View.inflate(owner.host, R.layout.view_list_load_finish, null);
            owner.listView.getRefreshableView().addFooterView(owner.footerView);
        } else {
            owner.pageIndex++;
            owner.listView.setHasMore(true);
        }

        // Set again after the header and footer changes, so the adapter's offset matches the
        // current header count.
        owner.adapter.setHeaderOffset(owner.listView.getRefreshableView().getHeaderViewsCount());

        if (!(info == null || info.getAgentInviteUserBanner() == null)) {
            owner.adapter.setBanner(info.getAgentInviteUserBanner());
        }

        owner.adapter.addUsers(info.getList());
    }

    @Override
    protected void onError(int code, String message) {
        owner.listView.onLoadingComplete();
        owner.listView.stopLoading();
        
        if (owner.adapter.getCount() <= 0) {
            // Only this code shows the load-error view, and every other code shows the no-content
            // view.
            if (code == 0x00002001) {
                owner.listView.showLoadError();
            }else {
                owner.listView.showNoContent();
            }
        }

        String string = ErrorMessages.fromCode(code);
        owner.showToastText(string);
    }
}
